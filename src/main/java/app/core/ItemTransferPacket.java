package app.core;

/**
 * Sent by the client: creates a market offer (flag: a buy offer).
 */
public class ItemTransferPacket {
    public boolean flag;
    public int amount;
    public long value;
    public int itemId;
    public int npcId;

    public ItemTransferPacket() {
    }

    public ItemTransferPacket(boolean flag, int amount, long value, int itemId, int npcId) {
        this.flag = flag;
        this.amount = amount;
        this.value = value;
        this.itemId = itemId;
        this.npcId = npcId;
    }
}
