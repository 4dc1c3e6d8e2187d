package app.core;

/**
 * Sent by the server: all tasks of the own player.
 */
public class TaskListPacket {
    public TaskEntry[] tasks;
    // the task points (Player.getTaskPoints)
    public long version;

    public TaskListPacket() {
    }

    public TaskListPacket(TaskEntry[] tasks, long version) {
        this.tasks = tasks;
        this.version = version;
    }
}
