/*
 * Mutable holder of one long; the no-arg constructor leaves it zero.
 */
package app.core;

public class Timestamp {
    public Timestamp() {
    }

    public Timestamp(long value) {
        this.value = value;
    }

    public long value;
}
