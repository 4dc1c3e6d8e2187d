package app.core;

import java.util.List;

/**
 * Sent by the client: the hunting assistant's settings; each loot route is an item id with its
 * loot action's ordinal as count, and each heal action its PotionCategory code, threshold in
 * percent and the potion or spell it uses.
 */
public class Autoconfigure {
    public boolean enabled;
    public boolean lootEnabled;
    public boolean hurry;
    public boolean regeneration;
    public boolean repeatLastAttack;
    public List<ItemEntry> lootRoutes;
    public List<Heal> heals;

    public static class Heal {
        public boolean enabled;
        public int category;
        public int threshold;
        public int itemId;
        public int spellId;
    }
}
