package app.core;

import java.util.List;

/**
 * Sent by the server: the own player's backpack items.
 */
public class ItemMessage {
    public List<ItemEntry> items;

    public ItemMessage() {
    }

    public ItemMessage(List<ItemEntry> items) {
        this.items = items;
    }
}
