package app.core;

/**
 * Sent by the server: the own player's target was set by the server.
 */
public class SetTarget {
    public int playerId;
    public int creatureId;

    public SetTarget() {
    }

    public SetTarget(int playerId, int creatureId) {
        this.playerId = playerId;
        this.creatureId = creatureId;
    }
}
