/*
 * Classifies a cast by an id from 0 to 2 with an icon name; all three constants share one icon
 * name, and getById returns null for any other id.
 */
package com.solnovex.enums;

public enum SpellCastedType {
    REGULAR(0, "minorStrikeIcon"),
    SUPORT(1, "minorStrikeIcon"),
    PARALIZE(2, "minorStrikeIcon");

    public final int id;
    public final String iconImage;

    SpellCastedType(int id, String iconImage) {
        this.id = id;

        this.iconImage = iconImage;
    }

    public static SpellCastedType getById(int value) {
        for (SpellCastedType t : values()) {
            if (t.id == value) return t;
        }
        return null;
    }
}
