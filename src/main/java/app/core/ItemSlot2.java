/*
 * A slot that holds either an Item or an Equipment. The two-argument constructor and copyFrom keep
 * at most one of them, preferring the Item. matches treats two empty slots as equal, compares like
 * kinds with equals, and rejects mixed kinds. isRune checks the Item's category.
 */
package app.core;

public class ItemSlot2 {
    private Item runeItem;
    private Equipment altItem;

    public ItemSlot2(Item runeItem) {
        this.runeItem = runeItem;
    }

    public Item getItem() {
        return runeItem;
    }

    public Equipment getAltItem() {
        return altItem;
    }

    public boolean isEmpty() {
        return !hasItem() && !hasAltItem();
    }

    public boolean hasItem() {
        return runeItem != null;
    }

    public boolean isRune() {
        // Requires runeItem.category to be non-null, since equals is called on it.
        return runeItem != null && runeItem.category.equals(ItemCategory.RUNE);
    }

    public boolean hasAltItem() {
        return altItem != null;
    }

    public boolean matches(ItemSlot2 other) {
        if (other == null)
            return false;
        if (isEmpty() && other.isEmpty())
            return true;

        if (hasItem() && other.hasItem()) {
            return runeItem.equals(other.runeItem);
        }

        if (hasAltItem() && other.hasAltItem()) {
            return altItem.equals(other.altItem);
        }

        return false;
    }

    public void copyFrom(ItemSlot2 other) {
        // Both fields are cleared first, so copying from an empty slot empties this one.
        this.runeItem = null;
        this.altItem = null;
        if (other.hasItem()) {
            this.runeItem = other.getItem();
        } else if (other.hasAltItem()) {
            this.altItem = other.getAltItem();
        }
    }

    public ItemSlot2(Item rune, Equipment altItem) {
        if (rune != null) {
            this.runeItem = rune;
        } else if (altItem != null) {
            this.altItem = altItem;
        }
    }

    public ItemSlot2(Equipment altItem) {
        this.altItem = altItem;
    }

    public ItemSlot2() {
    }
}
