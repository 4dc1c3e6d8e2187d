package app.core;

/**
 * Sent by the server: the server time and the start and end of the current event (minutes of the
 * day).
 */
public class TimeUpdate {
    public long time;
    public int start;
    public int end;

    public TimeUpdate() {
    }

    public TimeUpdate(long time, int start, int end) {
        this.time = time;
        this.start = start;
        this.end = end;
    }
}
