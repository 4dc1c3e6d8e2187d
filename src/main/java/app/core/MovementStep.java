package app.core;

/**
 * Sent by the server: a charging slot: its source and timing.
 */
public class MovementStep {
    public int sourceId;
    public long start;
    public long duration;

    public MovementStep() {
    }

    public MovementStep(int sourceId, long start, long duration) {
        this.sourceId = sourceId;
        this.start = start;
        this.duration = duration;
    }
}
