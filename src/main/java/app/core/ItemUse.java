package app.core;

/**
 * Sent by the server: an item's new count after use.
 */
public class ItemUse {
    public ItemEntry item;
    public boolean stored;

    public ItemUse() {
    }

    public ItemUse(ItemEntry item, boolean stored) {
        this.item = item;
        this.stored = stored;
    }
}
