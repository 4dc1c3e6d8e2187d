/*
 * Mutable holder that pairs an int count with a long timestamp.
 */
package app.core;

public class CounterPair {

    public int count;
    public long timestamp;

}
