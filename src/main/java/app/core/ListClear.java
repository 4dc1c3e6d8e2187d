package app.core;

import java.util.List;

/**
 * Sent by the server: all items on the floor.
 */
public class ListClear {
    public List<ItemDrop> drops;

    public ListClear() {
    }

    public ListClear(List<ItemDrop> drops) {
        this.drops = drops;
    }
}
