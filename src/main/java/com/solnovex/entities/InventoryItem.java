package com.solnovex.entities;

import com.solnovex.enums.ItemType;

/**
 * An amount of one item, e.g. a quest's reward.
 */
public class InventoryItem {
    public final int amount;
    public final ItemType itemType;

    public InventoryItem(int amount, ItemType itemType) {
        this.amount = amount;
        this.itemType = itemType;
    }
}
