package app.core;

/**
 * Sent by the server: a creature or player turned.
 */
public class MoveCreature {
    public int creatureId;
    public int playerId;
    public int direction;

    public MoveCreature() {
    }

    public MoveCreature(int creatureId, int playerId, int direction) {
        this.creatureId = creatureId;
        this.playerId = playerId;
        this.direction = direction;
    }
}
