package app.core;

/**
 * Sent by the client: cancels a task.
 */
public class TaskFalseAccept {
    public int typeId;
    public int npcId;

    public TaskFalseAccept() {
    }

    public TaskFalseAccept(int typeId, int npcId) {
        this.typeId = typeId;
        this.npcId = npcId;
    }
}
