package app.core;

/**
 * Sent by the server: the own player's PvP attack mode.
 */
public class AttackTypeChange {
    public int mode;

    public AttackTypeChange() {
    }

    public AttackTypeChange(int mode) {
        this.mode = mode;
    }
}
