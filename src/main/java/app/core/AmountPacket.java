package app.core;

/**
 * Sent by the client: cancels an own market offer (amount: its id; itemId: the market NPC).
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
