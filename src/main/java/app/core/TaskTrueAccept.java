package app.core;

/**
 * Sent by the client: starts a task.
 */
public class TaskTrueAccept {
    public int typeId;
    public int npcId;

    public TaskTrueAccept() {
    }

    public TaskTrueAccept(int typeId, int npcId) {
        this.typeId = typeId;
        this.npcId = npcId;
    }
}
