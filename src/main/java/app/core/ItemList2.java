/*
 * Holder of a public Item2 list; the no-argument constructor leaves items null.
 */
package app.core;

import java.util.List;

public class ItemList2 {
    public List<Item2> items;

    public ItemList2(List<Item2> items) {
        this.items = items;
    }

    public ItemList2() {
    }
}
