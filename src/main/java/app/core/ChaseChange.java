package app.core;

/**
 * Sent by the server: the own player's chase mode.
 */
public class ChaseChange {
    public int mode;

    public ChaseChange() {
    }

    public ChaseChange(int mode) {
        this.mode = mode;
    }
}
