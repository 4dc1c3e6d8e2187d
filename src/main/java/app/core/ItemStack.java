/*
 * Mutable item entry holding an id, a stackable flag and an amount; the no-argument constructor
 * leaves all three at their defaults.
 */
package app.core;

public class ItemStack {
    public int id;
    public boolean stackable;

    public int amount;

    public ItemStack(int id, boolean stackable, int amount) {
        this.id = id;
        this.stackable = stackable;
        this.amount = amount;
    }

    public ItemStack() {
    }
}
