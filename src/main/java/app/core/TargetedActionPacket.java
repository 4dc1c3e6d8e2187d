package app.core;

/**
 * Sent by the client: casts a spell or uses an item, on the target or at a point.
 */
public class TargetedActionPacket {
    public int equipmentId;
    public int itemId;
    public int seed;
    public int key;
    public int owner;
    public int targetId;
    public int x;
    public int y;
}
