package app.core;

/**
 * Sent by the client: a slot setting.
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
