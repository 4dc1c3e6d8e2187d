package app.core;

/**
 * Sent by the server: a task of the own player: type, result, kills and details.
 */
public class TaskEntry {
    public int typeCode;
    public int resultCode;
    public int count;
    public int details;

    public TaskEntry() {
    }

    public TaskEntry(int typeCode, int resultCode, int count, int details) {
        this.typeCode = typeCode;
        this.resultCode = resultCode;
        this.count = count;
        this.details = details;
    }
}
