/*
 * Holds one named set of long counters: frame, update and GC times only grow by addition, while
 * total and peak are overwritten by their setters. Every counter starts at zero and the name
 * starts at null.
 */
package app.core;

public class CounterSet {
    private String name;

    private long frameTime = 0;
    private long updateTime = 0;
    private long peak = 0;
    private long gcTime = 0;
    private long total = 0;


    public CounterSet() {
    }

    public void addGcTime(long gcTime) {
        this.gcTime += gcTime;
    }

    public void addUpdateTime(long updateTime) {
        this.updateTime += updateTime;
    }

    public void addFrameTime(long frameTime) {
        this.frameTime += frameTime;
    }

    public String getName() {
        return name;
    }

    public long getTotal() {
        return total;
    }

    public long getPeak() {
        return peak;
    }

    public long getGcTime() {
        return gcTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getFrameTime() {
        return frameTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces the value instead of adding to it, and nothing here keeps it in step with the other
     * counters.
     */
    public void setTotal(long total) {
        this.total = total;
    }

    public void setPeak(long peak) {
        this.peak = peak;
    }
}
