package app.core;

/**
 * Sent by the server: an item from a chest.
 */
public class ItemAward {
    public int itemId;
    public int count;
    public boolean record;

    public ItemAward() {
    }

    public ItemAward(int itemId, int count, boolean record) {
        this.itemId = itemId;
        this.count = count;
        this.record = record;
    }
}
