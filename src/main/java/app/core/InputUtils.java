package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.solnovex.client.utils.ControllerButtonCombo;

/** Questions about the keyboard that the key handlers ask. */
public class InputUtils {

    /** The chat of the game screen, set when it is made. */
    public static ChatPanel chat;

    /** A keyboard can be read. */
    public static boolean isAvailable() {
        return Gdx.input != null && Gdx.input.isPeripheralAvailable(Input.Peripheral.HardwareKeyboard);
    }

    public static boolean isInputBlocked() {
        return Toasts.isInputLocked();
    }

    public static boolean isChatOpen() {
        return chat != null && chat.isChatExpanded();
    }

    /** An arrow key or a key bound to one of the four walking buttons. */
    public static boolean isMovementKey(int keyCode) {
        if (keyCode == Input.Keys.UP || keyCode == Input.Keys.DOWN || keyCode == Input.Keys.LEFT || keyCode == Input.Keys.RIGHT) return true;
        return isBoundTo(keyCode, ButtonCode.BUTTON_UP, ButtonCode.BUTTON_DOWN, ButtonCode.BUTTON_LEFT, ButtonCode.BUTTON_RIGHT);
    }

    /** A key bound to any button of the keyboard map other than walking. */
    public static boolean isActionKey(int keyCode) {
        for (ButtonCode code : ButtonCode.values()) {
            if (code == ButtonCode.BUTTON_UP || code == ButtonCode.BUTTON_DOWN || code == ButtonCode.BUTTON_LEFT || code == ButtonCode.BUTTON_RIGHT) continue;
            if (isBoundTo(keyCode, code)) return true;
        }
        return false;
    }

    private static boolean isBoundTo(int keyCode, ButtonCode... codes) {
        for (ButtonCode code : codes) {
            ControllerButtonCombo combo = Toasts.getKeyMapKeyboard().get(code.code);
            if (combo != null && combo.button == keyCode) return true;
        }
        return false;
    }
}
