package app.core;

/**
 * Sent by the client: deposits (positive) or withdraws (negative) bank gold at an NPC.
 */
public class LongItemPacket {
    public long value;
    public int itemId;

    public LongItemPacket() {
    }

    public LongItemPacket(long value, int itemId) {
        this.value = value;
        this.itemId = itemId;
    }
}
