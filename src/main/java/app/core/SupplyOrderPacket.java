package app.core;

/**
 * Sent by the client: buys supplies with gems.
 */
public class SupplyOrderPacket {
    public int type;
    public int amount;
    public int itemId;
    public int id;

    public SupplyOrderPacket() {
    }

    public SupplyOrderPacket(int type, int amount, int itemId, int id) {
        this.type = type;
        this.amount = amount;
        this.itemId = itemId;
        this.id = id;
    }
}
