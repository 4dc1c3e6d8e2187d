/*
 * While Toasts has a bound control, this input listener captures the next key or mouse button into
 * Toasts' selected-button slot instead of letting the input reach the game.
 */
package app.core;

import com.badlogic.gdx.InputAdapter;

public class InputFilter extends InputAdapter {
    public InputFilter() {
    }

    @Override
    public boolean keyDown(int code) {
        if (Toasts.getBoundControl() != null) {
            int selected = Toasts.getSelectedButton();
            // Records the key only when nothing is selected yet (negative) or the same key comes
            // again, so a different key keeps the first choice.
            if (selected < 0 || selected == code) {
                Toasts.setSelectedButton(code);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (Toasts.getBoundControl() != null) {
            // Buttons above 1 are stored with an offset of 2000
            if (Toasts.getSelectedButton() < 0 && button > 1) {
                Toasts.setSelectedButton(button + 2000);
            }

            // Returns false, so the touch still goes on to later input processors while a control
            // is bound.
            return false;
        } else {
            return super.touchDown(x, y, pointer, button);
        }
    }
}
