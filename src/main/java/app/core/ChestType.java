package app.core;

import com.badlogic.gdx.graphics.Color;

/**
 * The kinds of treasure chest: the chest item, the key that opens it and the colour the chest is
 * shown in.
 */
public enum ChestType {
    CHEST_TYPE_1(1, Item.CHEST_1, Item.CHEST_KEY_1, Color.BROWN),
    CHEST_TYPE_2(2, Item.CHEST_2, Item.CHEST_KEY_2, Color.GRAY),
    CHEST_TYPE_3(3, Item.CHEST_3, Item.CHEST_KEY_3, Color.GREEN),
    CHEST_TYPE_4(4, Item.CHEST_4, Item.CHEST_KEY_4, Color.BLUE),
    CHEST_TYPE_5(5, Item.CHEST_5, Item.CHEST_KEY_5, Color.PURPLE),
    CHEST_TYPE_6(6, Item.CHEST_6, Item.CHEST_KEY_6, Color.ORANGE),
    CHEST_TYPE_7(7, Item.CHEST_7, Item.CHEST_KEY_7, Color.RED),
    CHEST_TYPE_8(8, Item.CHEST_8, Item.CHEST_KEY_8, Color.GOLD),
    CHEST_TYPE_9(9, Item.CHEST_9, Item.CHEST_KEY_9, Color.CYAN);

    public final int id;
    /** The display text; displayName is the same. */
    public final String name;
    public final String displayName;
    public final Item chestItem;
    public final Item keyItem;
    /** The ids of the chest item and of the key. */
    public final int firstItemId;
    public final int secondItemId;
    /** The colour of the chest's label and image; colorId and tint are the same colour. */
    public final Color labelColor;
    public final Color colorId;
    public final Color tint;

    ChestType(int id, Item chestItem, Item keyItem, Color color) {
        this.id = id;
        this.name = chestItem.name;
        this.displayName = name;
        this.chestItem = chestItem;
        this.keyItem = keyItem;
        this.firstItemId = chestItem.id;
        this.secondItemId = keyItem.id;
        this.labelColor = color;
        this.colorId = color;
        this.tint = color;
    }
}
