package app.core;

/**
 * Sent by the client: sells all loot at an NPC.
 */
public class LootRequestPacket {
    public int npcId;

    public LootRequestPacket() {
    }

    public LootRequestPacket(int npcId) {
        this.npcId = npcId;
    }
}
