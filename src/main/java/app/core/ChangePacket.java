package app.core;

/**
 * Sent by the client: moves items (value) from the loot backpack to the backpack.
 */
public class ChangePacket {
    public int itemId;
    public int value;

    public ChangePacket() {
    }

    public ChangePacket(int itemId, int value) {
        this.itemId = itemId;
        this.value = value;
    }
}
