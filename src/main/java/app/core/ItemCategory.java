package app.core;

import com.solnovex.enums.ItemClass;

/**
 * Item classes. The constants of ItemClass take their id and name from it; the two newer ones
 * have their own.
 */
public enum ItemCategory {
    NECKLACE(ItemClass.NECKLACE),
    HELMET(ItemClass.HELMET),
    BACKPACK(ItemClass.BACKPACK),
    DISTANCE(ItemClass.DISTANCE),
    MELEE(ItemClass.MELEE),
    MAGIC(ItemClass.MAGIC),
    ARMOR(ItemClass.ARMOR),
    SHIELD(ItemClass.SHIELD),
    LEGS(ItemClass.LEGS),
    RING(ItemClass.RING),
    BOOTS(ItemClass.BOOTS),
    MANA(ItemClass.MANA),
    AMMUNITION(ItemClass.AMMUNITION),
    HEALTH(ItemClass.HEALTH),
    BLENDED(ItemClass.BLENDED),
    RUNE(ItemClass.RUNE),
    REGULAR(ItemClass.REGULAR),
    CREATURE_PRODUCT(18, "Creature Product"),
    DOCUMENT(19, "Document");

    public final int id;
    /** The text shown for the category. */
    public final String displayName;
    public final String label;
    /** The lower-case constant name, used as a tab key. */
    public final String key;

    ItemCategory(ItemClass itemClass) {
        this(itemClass.id, itemClass.name);
    }

    ItemCategory(int id, String displayName) {
        this.id = id;
        this.displayName = displayName;
        this.label = displayName;
        this.key = name().toLowerCase();
    }

    /** The category whose constant name or display name equals the text, ignoring case; else null. */
    public static ItemCategory fromName(String name) {
        for (ItemCategory category : values()) {
            if (category.name().equalsIgnoreCase(name) || category.displayName.equalsIgnoreCase(name)) return category;
        }
        return null;
    }

    /** The category of the same name as the given item class. */
    public static ItemCategory of(ItemClass itemClass) {
        return valueOf(itemClass.name());
    }
}
