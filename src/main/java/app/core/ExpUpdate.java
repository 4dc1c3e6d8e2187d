package app.core;

/**
 * Sent by the server: the own player's experience.
 */
public class ExpUpdate {
    public long exp;

    public ExpUpdate() {
    }

    public ExpUpdate(long exp) {
        this.exp = exp;
    }
}
