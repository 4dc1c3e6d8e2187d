/*
 * Five public fields carry the purchase; the no-argument constructor leaves every one at zero or
 * false.
 */
package app.core;

/**
 * Sent by the client: buys a boost offer.
 */
public class SupplyOfferPacket {
    public int amount;
    public int type;
    public int itemId;
    public boolean confirmed;
    public boolean accepted;

    public SupplyOfferPacket() {
    }

    /**
     * Sets all five fields in order.
     */
    public SupplyOfferPacket(int amount, int type, int itemId, boolean confirmed, boolean accepted) {
        this.amount = amount;
        this.type = type;
        this.itemId = itemId;
        this.confirmed = confirmed;
        this.accepted = accepted;
    }
}
