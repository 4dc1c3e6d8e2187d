package app.core;

/**
 * Sent by the client: asks for the market offers of an item at a market NPC.
 */
public class ItemTaskPacket {
    public int itemId;
    public int ownerId;
}
