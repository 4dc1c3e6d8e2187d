/*
 * Chase behaviours with integer codes; fromCode returns the matching constant, or null for an
 * unknown code.
 */
package app.core;

public enum ChaseMode {
    DONT_CHASE(0), CHASE(1), CHASE_STICKY(2);
    public final int code;

    ChaseMode(int code) {
        this.code = code;
    }

    public static ChaseMode fromCode(int code) {
        for (ChaseMode t : ChaseMode.values()) {
            if (t.code == code) return t;
        }
        return null;
    }
}
