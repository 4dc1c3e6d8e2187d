/*
 * Holds a publicly mutable list of item records, set by constructor or directly.
 */
package app.core;

import java.util.List;

public class ItemList3 {
    public List<ItemRecord> items;

    public ItemList3(List<ItemRecord> items) {
        this.items = items;
    }

    public ItemList3() {
    }
}
