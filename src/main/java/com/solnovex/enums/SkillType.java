/*
 * Names the five skill categories by ids 1 to 5; getById returns null for any other id.
 */
package com.solnovex.enums;

public enum SkillType {
    Melee(1),
    Distance(2),
    Magic(3),
    Defense(4),
    Healer(5);

    public final int id;

    SkillType(int id) {
        this.id = id;
    }

    public static SkillType getById(int value) {
        for (SkillType t : values()) {
            if (t.id == value) return t;
        }
        return null;
    }
}
