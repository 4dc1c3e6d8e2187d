/*
 * Gives each skull mark a numeric id, a separate order value and a sprite name; getById returns
 * null for an unknown id.
 */
package com.solnovex.enums;

public enum SkullMarkType {
    GREEN(1, 0, "skullGreen"),
    WHITE(2, 1, "skullWhite"),
    YELLOW(4, 2, "skullYellow"),
    RED(3, 3, "skullRed"),
    BLACK(5, 4, "skullBlack");

    public final int id;
    public final String spriteName;
    public final int order;

    /**
     * Arguments are id, order, then sprite name, and id and order differ: YELLOW has id 4 but
     * order 2.
     */
    SkullMarkType(int id, int order, String spriteName) {
        this.id = id;
        this.spriteName = spriteName;
        this.order = order;
    }

    public static SkullMarkType getById(int value) {
        for (SkullMarkType t : values()) {
            if (t.id == value) return t;
        }
        return null;
    }
}
