/*
 * A plain client message: the five-argument constructor sets every public field, and the empty one
 * leaves them all at zero and false.
 */
package app.core;

/**
 * Sent by the client: accepts a market offer.
 */
public class LootPacket {
    public boolean buy;
    public int amount;
    public long offerId;
    public int count;
    public int npcId;

    public LootPacket() {
    }

    public LootPacket(boolean buy, int amount, long offerId, int count, int npcId) {
        this.buy = buy;
        this.amount = amount;
        this.offerId = offerId;
        this.count = count;
        this.npcId = npcId;
    }
}
