package app.core;

/**
 * Sent by the client: stores (confirm) or retrieves an item at a depot; offline: from or to the
 * loot backpack.
 */
public class InteractionPacket {
    public int npcId;
    public int itemId;
    public int amount;
    public boolean confirm;
    public boolean offline;

    public InteractionPacket() {
    }

    public InteractionPacket(int npcId, int itemId, int amount, boolean confirm, boolean offline) {
        this.npcId = npcId;
        this.itemId = itemId;
        this.amount = amount;
        this.confirm = confirm;
        this.offline = offline;
    }
}
