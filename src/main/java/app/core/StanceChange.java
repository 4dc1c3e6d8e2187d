package app.core;

/**
 * Sent by the server: the own player's fight stance.
 */
public class StanceChange {
    public int mode;

    public StanceChange() {
    }

    public StanceChange(int mode) {
        this.mode = mode;
    }
}
