package app.core;

import com.solnovex.enums.SpellCastedType;

/**
 * The kinds of spell cast shown on a character; each takes its code from the SpellCastedType
 * of the same name.
 */
public enum SpellInfo {
    REGULAR(SpellCastedType.REGULAR),
    SUPORT(SpellCastedType.SUPORT),
    PARALIZE(SpellCastedType.PARALIZE);

    /** The code the server sends. */
    public final int code;

    SpellInfo(SpellCastedType type) {
        this.code = type.id;
    }

    /** The kind with this code, or null. */
    public static SpellInfo fromId(int code) {
        for (SpellInfo info : values()) {
            if (info.code == code) return info;
        }
        return null;
    }
}
