package app.core;

/**
 * Sent by the server: a charging slot: its source, whether it is switched on, and its minutes left.
 */
public class MovementStep {
    public int sourceId;
    public boolean start;
    public double duration;

    public MovementStep() {
    }

    public MovementStep(int sourceId, boolean start, double duration) {
        this.sourceId = sourceId;
        this.start = start;
        this.duration = duration;
    }
}
