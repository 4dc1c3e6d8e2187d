/*
 * Three stances, each with an int code and two float values; fromCode maps the codes 0 to 2 back
 * to their constants.
 */
package app.core;

public enum Stance {
    FULL_ATTACK(0, 1f, 5f),
    BALANCED(1, 0.75f, 7.5f),
    FULL_DEFENSE(2, 0.5f, 10f);

    Stance(int code, float attackScale, float defenseBonus) {
        this.code = code;
        this.attackScale = attackScale;
        this.defenseBonus = defenseBonus;
    }

    /**
     * Scans values() in order, and a code with no match, such as 3, returns null.
     */
    public static Stance fromCode(int code) {
        for (Stance stance : Stance.values()) {
            if (stance.code == code) {
                return stance;
            }
        }
        return null;
    }

    public final int code;
    public final float attackScale, defenseBonus;
}
