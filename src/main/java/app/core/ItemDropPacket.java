package app.core;

/**
 * Sent by the client: drops items at an NPC.
 */
public class ItemDropPacket {
    public int itemId;
    public int amount;
    public boolean fromLoot;

    public ItemDropPacket() {
    }

    public ItemDropPacket(int itemId, int amount, boolean fromLoot) {
        this.itemId = itemId;
        this.amount = amount;
        this.fromLoot = fromLoot;
    }
}
