package app.core;

/**
 * Sent by the server: one HUD action slot: the item and the spell bound to it (0 for none).
 */
public class SlotEntry {
    public int itemId;
    public int spellId;

    public SlotEntry() {
    }

    public SlotEntry(int itemId, int spellId) {
        this.itemId = itemId;
        this.spellId = spellId;
    }
}
