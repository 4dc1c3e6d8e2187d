package app.core;

import com.solnovex.enums.SkullMarkType;

/**
 * The skull marks (teams) a player can carry; each takes its code and icon from the SkullMarkType of
 * the same name.
 */
public enum GuildBadgeRef {
    GREEN(SkullMarkType.GREEN),
    WHITE(SkullMarkType.WHITE),
    YELLOW(SkullMarkType.YELLOW),
    RED(SkullMarkType.RED),
    BLACK(SkullMarkType.BLACK);

    /** The code the server sends. */
    public final int code;
    public final String iconName;

    GuildBadgeRef(SkullMarkType type) {
        this.code = type.id;
        this.iconName = type.spriteName;
    }

    /** The mark with this code, or null. */
    public static GuildBadgeRef fromCode(int code) {
        for (GuildBadgeRef ref : values()) {
            if (ref.code == code) return ref;
        }
        return null;
    }
}
