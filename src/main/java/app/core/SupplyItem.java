package app.core;

/**
 * The supplies the store sells for gems: one full stack of a potion, rune or ammunition per
 * purchase.
 */
public enum SupplyItem {
    MANA_POTION_SMALL(Item.MANA_POTION_SMALL),
    MANA_POTION_MEDIUM(Item.MANA_POTION_MEDIUM),
    MANA_POTION_LARGE(Item.MANA_POTION_LARGE),
    MANA_POTION_ULTRA(Item.MANA_POTION_ULTRA),
    MANA_POTION_ADVANCED(Item.MANA_POTION_ADVANCED),
    HEALTH_POTION_SMALL(Item.HEALTH_POTION_SMALL),
    HEALTH_POTION_MEDIUM(Item.HEALTH_POTION_MEDIUM),
    HEALTH_POTION_LARGE(Item.HEALTH_POTION_LARGE),
    HEALTH_POTION_ULTRA(Item.HEALTH_POTION_ULTRA),
    HEALTH_POTION_EXTREME(Item.HEALTH_POTION_EXTREME),
    BLENDED_POTION_LARGE(Item.BLENDED_POTION_LARGE),
    BLENDED_POTION_ULTRA(Item.BLENDED_POTION_ULTRA),
    ENERGY_BLAST(Item.ENERGY_BLAST),
    EARTH_BLAST(Item.EARTH_BLAST),
    FIRE_BALL(Item.FIRE_BALL),
    ICE_BALL(Item.ICE_BALL),
    OUTBREAK(Item.OUTBREAK),
    SPIRIT_OF_DOOM(Item.SPIRIT_OF_DOOM),
    LIFE_HEALING(Item.LIFE_HEALING),
    PARALIZE(Item.PARALIZE),
    ARROW(Item.ARROW),
    HUNTING_ARROW(Item.HUNTING_ARROW),
    EXPLOSIVE_ARROW(Item.EXPLOSIVE_ARROW),
    BOLT(Item.BOLT),
    HEAVY_BOLT(Item.HEAVY_BOLT),
    CURSED_BOLT(Item.CURSED_BOLT);

    /** The code the server knows the supply by. */
    public final int id;
    /** The supply's tab: the id of its item's category. */
    public final int type;
    public final Item item;
    /** The amount one purchase gives: a full stack. */
    public final int amount;
    /** The price in gems. */
    public final int price;

    SupplyItem(Item item) {
        this.id = ordinal() + 1;
        this.type = item.category.id;
        this.item = item;
        this.amount = item.maxStack;
        this.price = 10;
    }
}
