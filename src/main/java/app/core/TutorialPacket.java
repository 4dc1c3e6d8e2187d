package app.core;

/**
 * Sent by the client: uses an item.
 */
public class TutorialPacket {
    public int itemId;
    public long seed;

    public TutorialPacket() {
    }

    public TutorialPacket(int itemId, long seed) {
        this.itemId = itemId;
        this.seed = seed;
    }
}
