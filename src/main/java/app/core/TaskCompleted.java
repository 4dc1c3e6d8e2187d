package app.core;

/**
 * Sent by the client: restarts a task.
 */
public class TaskCompleted {
    public int typeId;

    public TaskCompleted() {
    }

    public TaskCompleted(int typeId) {
        this.typeId = typeId;
    }
}
