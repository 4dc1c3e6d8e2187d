package app.core;

/** Where the move pad sits; the option touchpadStyle stores the code. */
public enum HudScaleMode {
    FIXED_FLOAT(0),
    RIGHT(1),
    LEFT(2),
    DYNAMIC(3);

    public final int code;

    HudScaleMode(int code) {
        this.code = code;
    }
}
