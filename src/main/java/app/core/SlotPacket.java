package app.core;

/**
 * Sent by the client: equips an item (slot is its id) from the backpack or the loot backpack.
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
