package app.core;

/**
 * Sent by the client: an item amount at an NPC (loot: from the loot backpack).
 */
public class AmountPacket {
    public int amount;
    public boolean loot;
    public int itemId;

    public AmountPacket() {
    }

    public AmountPacket(int amount, boolean loot, int itemId) {
        this.amount = amount;
        this.loot = loot;
        this.itemId = itemId;
    }
}
