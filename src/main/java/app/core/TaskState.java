package app.core;

/**
 * The own player's state of one task: its status, kills so far, and how often it was
 * completed.
 */
public class TaskState {
    private final long id;
    private final TaskData task;
    private TaskStatus result;
    private int count;
    private int details;

    public TaskState(long id, TaskData task, TaskStatus result, int count, int details) {
        this.id = id;
        this.task = task;
        this.result = result;
        this.count = count;
        this.details = details;
    }

    public long getId() {
        return id;
    }

    public TaskData getTask() {
        return task;
    }

    public TaskStatus getStatus() {
        return result;
    }

    public void setResult(TaskStatus result) {
        this.result = result;
    }

    public int getCount() {
        return count;
    }

    public int getProgress() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** How often the task was completed before. */
    public int getCompletions() {
        return details;
    }

    public void setDetails(int details) {
        this.details = details;
    }

    /** The kills as a percent of the kill amount, at most 100. */
    public float getPercent() {
        return task.killAmount <= 0 ? 100f : Math.min(100f, count * 100f / task.killAmount);
    }

    /** The boss that ends the task. */
    public Monster getTarget() {
        return task.boss;
    }
}
