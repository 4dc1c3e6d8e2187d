package com.solnovex.entities;

import com.solnovex.enums.ItemType;

/**
 * An item an NPC buys or sells, with its price.
 */
public class ShopItem {
    private final ItemType type;
    private final long price;

    public ShopItem(ItemType type, long price) {
        this.type = type;
        this.price = price;
    }

    public ItemType getType() {
        return type;
    }

    public long getPrice() {
        return price;
    }
}
