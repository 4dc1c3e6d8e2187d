package app.core;

/**
 * Sent by the client: buys carpet passes at a destination NPC.
 */
public class ItemFlagPacket {
    public int itemId;

    public ItemFlagPacket() {
    }

    public ItemFlagPacket(int itemId) {
        this.itemId = itemId;
    }
}
