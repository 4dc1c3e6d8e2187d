package app.core;

import java.util.List;

/**
 * Sent by the server: the own player's store inbox.
 */
public class LootMessage {
    public List<ItemEntry> items;

    public LootMessage() {
    }

    public LootMessage(List<ItemEntry> items) {
        this.items = items;
    }
}
