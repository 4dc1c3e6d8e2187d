package app.core;

/**
 * Sent by the client: stores (confirm) or retrieves an item at a depot; all: every one of it ("Add All",
 * "Get All").
 */
public class InteractionPacket {
    public int npcId;
    public int itemId;
    public int amount;
    public boolean confirm;
    public boolean all;

    public InteractionPacket() {
    }

    public InteractionPacket(int npcId, int itemId, int amount, boolean confirm, boolean all) {
        this.npcId = npcId;
        this.itemId = itemId;
        this.amount = amount;
        this.confirm = confirm;
        this.all = all;
    }
}
