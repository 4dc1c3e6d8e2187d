package app.core;

/**
 * Sent by the client: asks for the own market offers at a market NPC.
 */
public class ItemReleasePacket {
    public int itemId;

    public ItemReleasePacket() {
    }

    public ItemReleasePacket(int itemId) {
        this.itemId = itemId;
    }
}
