/*
 * Pairs an item with a time and a state; only the two-argument constructor sets the state, to 1.
 */
package app.core;

public class TimedTarget {

    private Item target;
    private long  time;
    private int   state;

    public TimedTarget(Item target, long timeOnTarget) {
        this.target = target;
        time = timeOnTarget;
        state = 1;
    }

    public Item getTarget() {
        return target;
    }

    public long getTime() {
        return time;
    }

    public TimedTarget() {
    }

}
