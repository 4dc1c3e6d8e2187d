package app.core;

import java.util.List;

/**
 * Sent by the server: the own player's depot items.
 */
public class InventoryMessage {
    public List<ItemEntry> items;

    public InventoryMessage() {
    }

    public InventoryMessage(List<ItemEntry> items) {
        this.items = items;
    }
}
