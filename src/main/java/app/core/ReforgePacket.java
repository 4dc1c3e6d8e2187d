package app.core;

/**
 * Sent by the client: enchants an item with an element.
 */
public class ReforgePacket {
    public int itemId;
    public int elementId;
    public int price;
    public int npcId;

    public ReforgePacket() {
    }

    public ReforgePacket(int itemId, int elementId, int price, int npcId) {
        this.itemId = itemId;
        this.elementId = elementId;
        this.price = price;
        this.npcId = npcId;
    }
}
