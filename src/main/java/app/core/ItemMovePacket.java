package app.core;

/**
 * Sent by the client: buys training time at a station (fromLoot: paid in gold, else in gems).
 */
public class ItemMovePacket {
    public int itemId;
    public int amount;
    public boolean fromLoot;

    public ItemMovePacket() {
    }

    public ItemMovePacket(int itemId, int amount, boolean fromLoot) {
        this.itemId = itemId;
        this.amount = amount;
        this.fromLoot = fromLoot;
    }
}
