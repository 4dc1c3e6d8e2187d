package app.core;

import java.util.List;

/**
 * Sent by the client: the hunting assistant's settings; each loot route is an item id with its
 * loot action's ordinal as count.
 */
public class Autoconfigure {
    public boolean enabled;
    public boolean lootEnabled;
    public boolean hurry;
    public boolean regeneration;
    public boolean repeatLastAttack;
    public List<ItemEntry> lootRoutes;
}
