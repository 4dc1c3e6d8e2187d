/*
 * Holds a public long amount paired with a public int count.
 */
package app.core;

public class ValueCount {
    public long amount;
    public int count;
    public ValueCount(long amount, int count){
        this.amount=amount;
        this.count=count;
    }

    public ValueCount() {
    }
}
