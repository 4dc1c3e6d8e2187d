package app.core;

/**
 * Sent by the server: the player the own player follows (0 for none).
 */
public class TargetChange {
    public int playerId;

    public TargetChange() {
    }

    public TargetChange(int playerId) {
        this.playerId = playerId;
    }
}
