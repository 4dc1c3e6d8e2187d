package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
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
        return Toasts.isInputLockFlag();
    }

    public static boolean isChatOpen() {
        return chat != null && chat.isChatExpanded();
    }

    /** Keys go into the open chat, or into a text field that holds a stage's keyboard focus. */
    public static boolean isTyping() {
        if (isChatOpen()) return true;
        if (Gdx.input.getInputProcessor() instanceof InputMultiplexer) {
            for (InputProcessor processor : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors()) {
                if (processor instanceof Stage && ((Stage) processor).getKeyboardFocus() instanceof TextField) return true;
            }
        }
        return false;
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
