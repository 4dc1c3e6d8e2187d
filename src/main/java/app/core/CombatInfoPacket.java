package app.core;

/**
 * Sent by the client: changes class at an NPC.
 */
public class CombatInfoPacket {
    public int classId;
    public int itemId;
    public int characterId;
    public long value;
}
