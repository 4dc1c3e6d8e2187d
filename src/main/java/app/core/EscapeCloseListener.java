package app.core;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Escape (or the Android back key) pressed while the window holds the keyboard focus removes the
 * window and then tells the callback. A null window registers nothing.
 */
public class EscapeCloseListener extends InputListener {

    private final Actor window;
    private final CloseCallback callback;

    public EscapeCloseListener(Actor window, CloseCallback callback) {
        this.window = window;
        this.callback = callback;
        if (window != null) {
            window.addListener(this);
        }
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        if (keycode != Input.Keys.ESCAPE && keycode != Input.Keys.BACK) {
            return false;
        }
        window.remove();
        if (callback != null) {
            callback.dispose();
        }
        return true;
    }
}
