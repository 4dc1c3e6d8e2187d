package app.core;

/**
 * Codes for the two triggers of a controller whose mapping has no button for them; they are read
 * from the axes and bound under these codes, outside the range of controller button indices.
 */
public enum GamepadButton {
    BUTTON_L2(1004),
    BUTTON_R2(1005);

    public final int code;

    GamepadButton(int code) {
        this.code = code;
    }
}
