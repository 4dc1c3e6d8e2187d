package app.core;

/**
 * The kinds of character bonus that charging gives.
 */
public enum BonusType {
    SKILL("Skill"),
    PROTECTION("Protection"),
    LIFE_DRAIN("Life Drain"),
    MANA_DRAIN("Mana Drain"),
    CRITICAL("Critical"),
    SPEED("Speed");

    /** The text shown; name is the same text. */
    public final String displayName;
    public final String name;

    BonusType(String displayName) {
        this.displayName = displayName;
        this.name = displayName;
    }

    /** A skill bonus, shown as "+N". */
    public boolean isFlat() {
        return this == SKILL;
    }

    /** A speed bonus, shown as "+ N". */
    public boolean isFlatSpaced() {
        return this == SPEED;
    }

    /** A protection, shown as "N%". */
    public boolean isPercent() {
        return this == PROTECTION;
    }
}
