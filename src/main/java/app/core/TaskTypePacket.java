package app.core;

/**
 * Sent by the client: asks an NPC for its tasks.
 */
public class TaskTypePacket {
    public int npcId;

    public TaskTypePacket() {
    }

    public TaskTypePacket(int npcId) {
        this.npcId = npcId;
    }
}
