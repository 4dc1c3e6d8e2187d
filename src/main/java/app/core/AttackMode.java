/*
 * Maps each attack mode to a fixed integer code. fromValue checks the constants in declaration
 * order and returns null when no constant has the given code.
 */
package app.core;

public enum AttackMode {

    ATTACK_NONE(0),

    ATTACK_NONE_IGNORE(4),

    ATTACK_MARKED(1),

    ATTACK_ALL(2),

    ATTACK_ALL_BUT_GUILD(5),

    ATTACK_MARKED_BUT_GUILD(6);

    public final int value;

    AttackMode(int value) {
        this.value = value;
    }

    public static AttackMode fromValue(int value) {
        for (AttackMode mode : AttackMode.values()) {
            if (mode.value == value) return mode;
        }
        return null;
    }
}
