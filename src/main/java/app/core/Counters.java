/*
 * Plain mutable holder for three int counters and a millisecond time.
 */
package app.core;

public class Counters {
    public int first;
    public int second;
    public int third;
    public long timeMillis;
}
