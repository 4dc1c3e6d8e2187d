package app.core;

/**
 * Sent by the server: a creature that left (creatureId > 0) or a player that went offline.
 */
public class RemovePlayer {
    public int playerId;
    public int creatureId;

    public RemovePlayer() {
    }

    public RemovePlayer(int playerId, int creatureId) {
        this.playerId = playerId;
        this.creatureId = creatureId;
    }
}
