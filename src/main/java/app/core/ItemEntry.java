package app.core;

/**
 * Sent by the server: an item stack in a server list: item id, count and the region it was looted
 * in.
 */
public class ItemEntry {
    public int itemId;
    public int count;
    public int regionId;

    public ItemEntry() {
    }

    public ItemEntry(int itemId, int count, int regionId) {
        this.itemId = itemId;
        this.count = count;
        this.regionId = regionId;
    }
}
