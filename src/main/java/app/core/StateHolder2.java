/*
 * Mutable pair of an enabled flag and a count; the no-argument constructor leaves them false and
 * 0.
 */
package app.core;

public class StateHolder2 {
    public boolean enabled;
    public int count;

    public StateHolder2(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }

    public StateHolder2() {
    }
}
