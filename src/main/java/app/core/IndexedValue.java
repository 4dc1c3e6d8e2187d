package app.core;

/**
 * An amount of an item, e.g. a reward of 500 gold: index is the amount, value the item. The type
 * parameter is bounded by Item, so code that uses the raw type still reads an Item.
 */
public class IndexedValue<T extends Item> {
    private final int index;
    private final T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public T getValue() {
        return value;
    }
}
