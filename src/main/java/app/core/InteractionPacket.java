package app.core;

/**
 * Sent by the client: buys training time at an NPC (confirm) or asks its price.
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
