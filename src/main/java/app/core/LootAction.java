package app.core;

/**
 * What the hunting assistant does with a looted item.
 */
public enum LootAction {
    SKIP_LOOT,
    SEND_TO_BACKPACK,
    SEND_TO_LOOT_BACKPACK
}
