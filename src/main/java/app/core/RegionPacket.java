package app.core;

/**
 * Sent by the client: travels by carpet to a destination NPC, in a region.
 */
public class RegionPacket {
    public int npcId;
    public int regionId;
}
