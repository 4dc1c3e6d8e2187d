package app;

import app.core.ChannelFilter;
import app.core.GameRenderer;
import app.core.InputHandler;
import app.core.LinkOpener;
import app.core.MainGame;
import app.core.NetManager;
import app.core.StoreButtons;
import app.stubs.DesktopPurchaseManager;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;

/**
 * Starts the game on the desktop: the platform objects MainGame holds, then a 960x576 window
 * (the 480x288 screen at the default interface scale of 2). The game server is chosen with the
 * system property {@code server} (host:port).
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        MainGame game = MainGame.getInstance();
        game.purchaseManager = new DesktopPurchaseManager();
        game.gameData = new ChannelFilter();
        game.netManager = new NetManager();
        game.inputHandler = new InputHandler();
        game.storeButtons = new StoreButtons();
        game.linkOpener = new LinkOpener();

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Game");
        config.setWindowedMode(960, 576);
        config.setForegroundFPS(60);
        // Closing the window in the game asks for confirmation first.
        config.setWindowListener(new Lwjgl3WindowAdapter() {
            @Override
            public boolean closeRequested() {
                Screen screen = MainGame.getInstance().getScreen();
                if (screen instanceof GameRenderer) {
                    ((GameRenderer) screen).showCloseConfirm();
                    return false;
                }
                return true;
            }
        });
        new Lwjgl3Application(game, config);
    }
}
