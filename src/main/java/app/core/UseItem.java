package app.core;

/**
 * Sent by the server: the own player used an item.
 */
public class UseItem {
    public int itemId;

    public UseItem() {
    }

    public UseItem(int itemId) {
        this.itemId = itemId;
    }
}
