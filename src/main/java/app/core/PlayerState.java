package app.core;

import java.util.List;

/**
 * Sent by the server: the own player's equipment slots (item ids, -1 for empty), item lists and
 * counters.
 */
public class PlayerState {
    public int armor;
    public int helmet;
    public int shield;
    public int legArmor;
    public int ring;
    public int secondaryWeapon;
    public int boots;
    // Inventory.quiver: the legs
    public int quiver;
    // Inventory.cape: the necklace
    public int cape;
    public int defaultArrow;
    public int meleeWeapon;
    public int rangedWeapon;
    // Inventory.weapon: the shield
    public int secondaryWeaponSlot;
    public List<ItemEntry> inventoryItems;
    public List<ItemEntry> bankItems;
    public List<ItemEntry> lootItems;
    public List<ItemEntry> pendingItems;
    public long experience;
    public long startTime;
    public long coins;
    public long goldValue;
}
