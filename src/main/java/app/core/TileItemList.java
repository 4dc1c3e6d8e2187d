package app.core;

import java.util.List;

/**
 * Sent by the server: all creatures around the own player.
 */
public class TileItemList {
    public List<TileItemUpdate> updates;

    public TileItemList() {
    }

    public TileItemList(List<TileItemUpdate> updates) {
        this.updates = updates;
    }
}
