package app.core;

/**
 * Sent by the client: an item flag.
 */
public class ItemFlagPacket {
    public int itemId;

    public ItemFlagPacket() {
    }

    public ItemFlagPacket(int itemId) {
        this.itemId = itemId;
    }
}
