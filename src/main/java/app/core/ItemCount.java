/*
 * Mutable pair of an amount and a stackable flag; the empty constructor leaves 0 and false.
 */
package app.core;

public class ItemCount {

    public int amount;
    public boolean stackable;

    public ItemCount(int amount, boolean stackable) {
        this.amount = amount;
        this.stackable = stackable;
    }

    public ItemCount() {
    }
}
