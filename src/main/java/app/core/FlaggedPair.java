/*
 * Mutable holder of two ints and a flag; the empty constructor leaves them zero and false.
 */
package app.core;

public class FlaggedPair {
    public int value;
    public int count;
    public boolean enabled;

    public FlaggedPair(int value, int count, boolean enabled) {
        this.value = value;
        this.count = count;
        this.enabled = enabled;
    }

    public FlaggedPair() {
    }
}
