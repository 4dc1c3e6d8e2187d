package app.core;

import java.util.List;

/**
 * Sent by the server: the own player's loot backpack.
 */
public class EquipmentMessage {
    public List<ItemEntry> items;

    public EquipmentMessage() {
    }

    public EquipmentMessage(List<ItemEntry> items) {
        this.items = items;
    }
}
