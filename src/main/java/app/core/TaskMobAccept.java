package app.core;

/**
 * Sent by the client: collects a task's reward.
 */
public class TaskMobAccept {
    public int typeId;
    public int npcId;

    public TaskMobAccept() {
    }

    public TaskMobAccept(int typeId, int npcId) {
        this.typeId = typeId;
        this.npcId = npcId;
    }
}
