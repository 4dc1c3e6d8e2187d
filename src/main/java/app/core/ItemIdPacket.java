package app.core;

/**
 * Sent by the client: opens a chest's item.
 */
public class ItemIdPacket {
    public int itemId;

    public ItemIdPacket() {
    }

    public ItemIdPacket(int itemId) {
        this.itemId = itemId;
    }
}
