package app.core;

/**
 * Sent by the client: equips an item (slot is its id); a backpack as the backpack (first) or as
 * the loot backpack (second).
 */
public class SlotPacket {
    public int slot;
    public boolean first;
    public boolean second;

    public SlotPacket() {
    }

    public SlotPacket(int slot, boolean first, boolean second) {
        this.slot = slot;
        this.first = first;
        this.second = second;
    }
}
