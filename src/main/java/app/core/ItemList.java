/*
 * Holder of a public entry list; the no-arg constructor leaves it null.
 */
package app.core;

import java.util.List;

public class ItemList {
    public ItemList(List<ItemEntry> items) {
        this.items = items;
    }

    public ItemList() {
    }

    public List<ItemEntry> items;
}
