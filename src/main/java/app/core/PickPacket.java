package app.core;

/**
 * Sent by the client: buys (buy) or sells items at an NPC shop.
 */
public class PickPacket {
    public int npcId;
    public int itemId;
    public int amount;
    public boolean buy;
    public boolean all;
    public long value;
    public boolean flag;
}
