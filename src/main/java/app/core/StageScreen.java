/*
 * A screen that owns one scene2d Stage whose virtual size is 480x288 multiplied by
 * Toasts.getSensitivity(). show creates the stage once and only clears it on later calls, takes
 * the VisUI skin and routes input to the stage. render clears to black, resizes when the factor
 * has changed, then acts and draws.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.kotcrab.vis.ui.VisUI;

public class StageScreen extends BaseScreen {
    protected Stage stage;
    protected Skin skin;
    /**
     * The factor last applied; render compares it with the current factor to detect a change.
     */
    private float scale = 0f;

    @Override
    public void dispose() {
        if (stage != null) {
            // Exceptions from disposing the stage are swallowed, and the field keeps its
            // reference.
            try {
                stage.dispose();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void render(float elapsed) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // 16384 clears the colour buffer
        Gdx.gl.glClear(16384);
        // Assumes show has already created the stage, since act and draw are called on it without
        // a check.
        if (scale != Toasts.getSensitivity()) {
            scale = Toasts.getSensitivity();
            resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
        stage.act();
        stage.getViewport().apply();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        if (stage != null) {
            scale = Toasts.getSensitivity();
            // A factor of 2 gives a 960x576 world; the casts rely on show having built the stage
            // with a GameViewport.
            stage.getViewport().setWorldSize(480.0f * Toasts.getSensitivity(), 288.0f * Toasts.getSensitivity());
            ((GameViewport) stage.getViewport()).setVirtualWidth(480.0f * Toasts.getSensitivity());
            ((GameViewport) stage.getViewport()).setVirtualHeight(288.0f * Toasts.getSensitivity());
            stage.getViewport().update(width, height, true);
        }
    }

    @Override
    public void show() {
        if (stage == null) {
            scale = Toasts.getSensitivity();
            stage = new Stage(new GameViewport(480.0f * Toasts.getSensitivity(), 288.0f * Toasts.getSensitivity()));
        } else {
            stage.clear();
        }

        skin = VisUI.getSkin();
        // Applies the current factor at once, before any input reaches the stage.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        Gdx.input.setInputProcessor(stage);
    }
}
