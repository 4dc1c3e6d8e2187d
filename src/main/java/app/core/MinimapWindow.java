/*
 * Builds the experience bar window once in show2, then keeps it current in update each frame.
 * show2 reads the own player and disposes at once without one; otherwise it gives the window the
 * size and position kept in the settings. update hides the window while the show setting is off;
 * otherwise it refreshes the bar and label and calls syncPosition, which uses storedPos to tell a
 * drag from a settings change. The lock button flips the lock setting, and refreshLock applies it.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.kotcrab.vis.ui.widget.VisWindow;

/**
 * The movable experience bar window of the HUD ("Show Exp Bar Hud" in the options). It shows the
 * level and the progress to the next one, can be locked in place, and keeps its position and size
 * in the settings (expBarHudX/Y/Width/Height), so "Reset Exp Bar Position" moves it back.
 */
public class MinimapWindow extends BaseDialog {
    private VisWindow window;
    private ProgressBar expBar;
    private Label expLabel;
    private ImageButton lockButton;
    private Player player;
    /**
     * The position seen at the last sync; comparing both the window and the settings against it
     * shows which of the two changed since then.
     */
    private final Vector2 storedPos = new Vector2();

    public MinimapWindow(Batch batch) {
        this.batch = batch;
    }

    @Override
    public void show2() {
        player = GameApi.ClientHolder.getPlayer();
        // Without a player nothing is built, like the other HUD windows.
        if (player == null) {
            // dispose clears player, so update then takes its early return and never touches the
            // unbuilt window.
            dispose();
            return;
        }
        noStage = true;
        super.show2();

        lockButton = new ImageButton(new ImageButton.ImageButtonStyle());
        lockButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The saved setting is flipped first, so refreshLock reads the new value.
                Toasts.getSettings().lockExpBarHud.set(!Toasts.getSettings().lockExpBarHud.get());
                refreshLock();
            }
        });

        window = new VisWindow("", "minimap2");
        // The default title content is removed; the empty growing cell then pushes the lock button
        // to the right edge.
        window.getTitleTable().clearChildren();
        window.getTitleTable().add().growX();
        window.getTitleTable().add(lockButton).size(30, 30).padTop(3);
        window.padTop(36);
        window.setResizable(false);

        // Range 0 to 100 in steps of 0.01, matching the percent that update passes in, such as
        // 42.37.
        expBar = new ProgressBar(0, 100, 0.01f, false, skin.get("exp", ProgressBar.ProgressBarStyle.class));
        expLabel = new Label("", skin);
        expLabel.setFontScale(0.6f);
        window.add(expLabel).growX().row();
        window.add(expBar).growX().height(14);

        GameSettings settings = Toasts.getSettings();
        window.setSize(settings.expBarHudWidth.get(), settings.expBarHudHeight.get());
        // storedPos starts equal to the stored place, so the first sync sees nothing moved.
        storedPos.set(settings.expBarHudX.get(), settings.expBarHudY.get());
        window.setPosition(storedPos.x, storedPos.y);
        refreshLock();
        stage.addActor(window);
    }

    private void refreshLock() {
        boolean locked = Toasts.getSettings().lockExpBarHud.get();
        // A locked window cannot be dragged; the icon and the tint, white when locked and yellow
        // when open, show the state.
        window.setMovable(!locked);
        lockButton.getStyle().imageUp = Scrolls.createSquareDrawable(30, locked ? "hudLocked" : "hudOpen");
        lockButton.setColor(locked ? Color.WHITE : Color.YELLOW);
    }

    /**
     * A moved window stores its place once the drag ends; a stored place changed elsewhere (the
     * reset in the options) moves the window.
     */
    private void syncPosition() {
        GameSettings settings = Toasts.getSettings();
        // Nothing is stored mid-drag, so only the place where the drag ends reaches the settings.
        if (window.isDragging()) {
            return;
        }
        // The window moved since the last sync. If the settings moved too, the settings win: with
        // storedPos (100, 50), a reset to (0, 0) puts the window at (0, 0) with the stored size.
        // Otherwise the drag is saved, so a window at (200, 80) writes 200 and 80.
        if (window.getX() != storedPos.x || window.getY() != storedPos.y) {
            if (settings.expBarHudX.get() != storedPos.x || settings.expBarHudY.get() != storedPos.y) {
                window.setPosition(settings.expBarHudX.get(), settings.expBarHudY.get());
                window.setSize(settings.expBarHudWidth.get(), settings.expBarHudHeight.get());
            } else {
                settings.expBarHudX.set(window.getX());
                settings.expBarHudY.set(window.getY());
            }
        } else if (settings.expBarHudX.get() != storedPos.x || settings.expBarHudY.get() != storedPos.y) {
            // Only the settings changed, as after the reset in the options, so the window follows
            // them and takes the stored size.
            window.setPosition(settings.expBarHudX.get(), settings.expBarHudY.get());
            window.setSize(settings.expBarHudWidth.get(), settings.expBarHudHeight.get());
        }
        // Recorded after every branch, so the next frame compares against where the window now is.
        storedPos.set(window.getX(), window.getY());
    }

    @Override
    public void update() {
        // The window is hidden while the option is off or after dispose; its place is left as it
        // is.
        if (player == null || window == null || !Toasts.getSettings().showExpBarHud.get()) {
            if (window != null) {
                window.setVisible(false);
            }
            return;
        }
        window.setVisible(true);
        expBar.setValue(player.getExpPercent());
        // With level 12 and 45.678 percent this reads "Level 12  45.68%", two spaces apart.
        expLabel.setText("Level " + player.getLevel() + "  " + String.format("%.2f", player.getExpPercent()) + "%");
        syncPosition();
        super.update();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Cleared after the base dispose, so later update calls hide the window and return early.
        player = null;
    }
}
