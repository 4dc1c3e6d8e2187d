package app.core;

/**
 * Sent by the server: a creature that vanished.
 */
public class RemoveCreature {
    public int creatureId;

    public RemoveCreature() {
    }

    public RemoveCreature(int creatureId) {
        this.creatureId = creatureId;
    }
}
