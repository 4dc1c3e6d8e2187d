package app.core;

/**
 * Sent by the client: delivers items to an NPC.
 */
public class ItemTaskPacket {
    public int itemId;
    public int ownerId;
}
