package app.core;

/**
 * Sent by the client: buys offline training time (fromLoot: paid in gold, else in gems).
 */
public class ItemUsePacket {
    public int itemId;
    public int amount;
    public boolean fromLoot;

    public ItemUsePacket() {
    }

    public ItemUsePacket(int itemId, int amount, boolean fromLoot) {
        this.itemId = itemId;
        this.amount = amount;
        this.fromLoot = fromLoot;
    }
}
