package app.core;

/**
 * One row of the session analyser's loot or supply table: an item, how many, the value of one,
 * and whether that value is an estimate.
 */
public class LootEntry {
    private final Item item;
    private final Integer count;
    private final long value;
    private final boolean estimated;

    public LootEntry(Item item, Integer count, long value, boolean estimated) {
        this.item = item;
        this.count = count;
        this.value = value;
        this.estimated = estimated;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count != null ? count : 0;
    }

    public long getValue() {
        return value;
    }

    public long getTotalValue() {
        return value * getCount();
    }

    public boolean isEstimated() {
        return estimated;
    }
}
