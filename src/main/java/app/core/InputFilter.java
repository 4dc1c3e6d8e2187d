package app.core;

public class InputFilter extends EmptyInputListener {
    public InputFilter() {
    }

    @Override
    public boolean isDisabled(int code) {
        // While a control is bound, every key is consumed; the first key, or a repeat of the
        // selected one, is stored.
        if (Toasts.getBoundControl() != null) {
            int selected = Toasts.getSelectedButton();
            if (selected < 0 || selected == code) {
                Toasts.setSelectedButton(code);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean matchesQuadrantAlt(int x, int y, int pointer, int button) {
        // While a control is bound, mouse buttons are swallowed; only buttons above 1 are
        // recorded, and only if nothing is selected.
        if (Toasts.getBoundControl() != null) {
            // Buttons above 1 are stored with an offset of 2000
            if (Toasts.getSelectedButton() < 0 && button > 1) {
                Toasts.setSelectedButton(button + 2000);
            }

            return false;
        } else {
            return super.matchesQuadrantAlt(x, y, pointer, button);
        }
    }
}
