package app.core;

/**
 * The bindable HUD shortcuts and the four direction buttons. The id, also read as code, is the key
 * of the key maps and the code a shortcut arrives with.
 */
public enum ButtonCode {
    LEFT_HUD_BUTTON_1(1),
    LEFT_HUD_BUTTON_2(2),
    LEFT_HUD_BUTTON_3(3),
    LEFT_HUD_BUTTON_4(4),
    LEFT_HUD_BUTTON_5(5),
    RIGHT_HUD_BUTTON_1(6),
    RIGHT_HUD_BUTTON_2(7),
    RIGHT_HUD_BUTTON_3(8),
    RIGHT_HUD_BUTTON_GET(9),
    RIGHT_HUD_BUTTON_VOCATION(10),
    TOP_HUD_ATTACK_MODE(11),
    TOP_HUD_BATTLE_LIST(12),
    TOP_HUD_CHASE_MODE(13),
    TOP_HUD_FULL_MAP(14),
    TOP_HUD_MINI_MAP(15),
    BUTTON_NEXT_TARGET(16),
    BUTTON_LAST_TARGET(17),
    BUTTON_HIGHLIGHTED_TARGET(18),
    BUTTON_NEXT_HIGHLIGHTED_TARGET(19),
    BUTTON_UP(20),
    BUTTON_DOWN(21),
    BUTTON_LEFT(22),
    BUTTON_RIGHT(23);

    public final int id;
    public final int code;

    ButtonCode(int id) {
        this.id = id;
        this.code = id;
    }

    public static ButtonCode fromCode(int code) {
        for (ButtonCode button : values()) {
            if (button.code == code) return button;
        }
        return null;
    }

    /** True for the codes of the four direction buttons. */
    public static boolean isDirection(int code) {
        return code == BUTTON_UP.code || code == BUTTON_DOWN.code || code == BUTTON_LEFT.code || code == BUTTON_RIGHT.code;
    }

    /** True for a code that moves the player, i.e. a direction button. */
    public static boolean isButtonCode(int code) {
        return isDirection(code);
    }
}
