package app.core;

/**
 * Sent by the client: asks for the market offers of an item at an NPC.
 */
public class RegionPacket {
    public int npcId;
    public int regionId;
}
