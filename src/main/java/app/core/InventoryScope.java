/*
 * Selects which inventory an operation covers: the backpack, the loot backpack, or all.
 */
package app.core;

public enum InventoryScope {
    BACKPACK,
    LOOT_BACKPACK,
    ALL
}
