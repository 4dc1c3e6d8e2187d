package app.core;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;

/**
 * MainGame.render's screen rules once loading is done and no connection is ready: a queued screen
 * replaces the current one, a pre-game screen stays up, any other screen gives way to character
 * selection; and pausing, which stops frames until resume.
 */
class MainGameTest {

    private final MainGame game = MainGame.getInstance();

    @BeforeEach
    void setUp() {
        Gdx.gl = Gdx.gl20 = mock(GL20.class);
        Gdx.graphics = mock(Graphics.class);
        Gdx.input = mock(Input.class);
        Gdx.app = mock(Application.class);
        when(Gdx.app.getPreferences(anyString())).thenReturn(CharacterSelectScreenTest.noStoredSettings());
        AssetManager assets = mock(AssetManager.class);
        when(assets.update()).thenReturn(true);
        GameApi.world.setAssetManager(assets);
        GameApi.connection = mock(ServerConnector.class);
        when(GameApi.connection.isConnectionReady()).thenReturn(false);
        game.setNextScreen(null);
    }

    @Test
    void messageScreensStayUpWithoutAConnection() {
        // Not in MainGame's list of pre-game screens by name, but an ErrorScreen.
        KickScreen kick = mock(KickScreen.class);
        game.setScreen(kick);
        game.render();
        assertSame(kick, game.getScreen());
        verify(kick, never()).dispose();
    }

    @Test
    void aQueuedScreenReplacesTheCurrentOne() {
        DisconnectedScreen current = mock(DisconnectedScreen.class);
        OfflineScreen next = mock(OfflineScreen.class);
        game.setScreen(current);
        game.setNextScreen(next);
        game.render();
        verify(current).dispose();
        assertSame(next, game.getScreen());
    }

    @Test
    void otherScreensGiveWayToCharacterSelection() {
        LoadingScreen loading = mock(LoadingScreen.class);
        game.setScreen(loading);
        try (MockedConstruction<CharacterSelectScreen> made = mockConstruction(CharacterSelectScreen.class)) {
            game.render();
            verify(loading).dispose();
            assertSame(made.constructed().get(0), game.getScreen());
        }
    }

    @Test
    void pauseTearsTheGameDownUntilResumeRebuildsIt() {
        AssetManager assets = GameApi.world.getAssetManager();
        LoadingScreen shown = mock(LoadingScreen.class);
        game.setScreen(shown);
        // Not pausable unless the platform allows it: nothing is torn down.
        game.pause();
        verify(shown, never()).dispose();

        game.setPausable(true);
        game.pause();
        verify(shown).dispose();
        verify(assets).dispose();
        verify(GameApi.connection).stopAll();
        AssetManager reloaded = mock(AssetManager.class);
        GameApi.world.setAssetManager(reloaded);
        game.render();
        verify(reloaded, never()).update();

        game.resume();
        // The rebuild (create) is posted to the render thread.
        verify(Gdx.app).postRunnable(argThat(posted -> posted.getClass().getEnclosingClass() == MainGame.class));
        game.render();
        verify(reloaded).update();
        game.setPausable(false);
    }
}
