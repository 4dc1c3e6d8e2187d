package app.core;

/**
 * Sent by the server: the own player's target (a player or a creature; none clears it).
 */
public class MountChange {
    public int playerId;
    public int creatureId;

    public MountChange() {
    }

    public MountChange(int playerId, int creatureId) {
        this.playerId = playerId;
        this.creatureId = creatureId;
    }
}
