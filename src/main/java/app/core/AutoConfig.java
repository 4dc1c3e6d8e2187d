package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The hunting assistant's settings: the global switch, the general options, one healing action
 * per PotionCategory and the loot route of each item. AutoActionWindow edits a copy and saves it
 * through GameApi.EnchantActions.saveConfig.
 */
public class AutoConfig {
    private boolean enabled;
    private boolean lootEnabled;
    private boolean hurry;
    private boolean regeneration;
    private boolean repeatLastAttack;
    private final Map<PotionCategory, AutoAction> actions = new HashMap<>();
    private final Map<Item, LootAction> itemActions = new HashMap<>();

    public AutoConfig() {
    }

    /**
     * A deep copy, so edits to it leave other unchanged. A null other gives the defaults.
     */
    public AutoConfig(AutoConfig other) {
        if (other == null) {
            return;
        }
        enabled = other.enabled;
        lootEnabled = other.lootEnabled;
        hurry = other.hurry;
        regeneration = other.regeneration;
        repeatLastAttack = other.repeatLastAttack;
        for (AutoAction action : other.actions.values()) {
            actions.put(action.getCategory(), new AutoAction(action));
        }
        itemActions.putAll(other.itemActions);
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    /** Whether the assistant runs (its global switch), as the assistant icon of the HUD shows it. */
    public boolean isActive() { return enabled; }
    public boolean isLootEnabled() { return lootEnabled; }
    public void setLootEnabled(boolean lootEnabled) { this.lootEnabled = lootEnabled; }
    public boolean isHurry() { return hurry; }
    public void setHurry(boolean hurry) { this.hurry = hurry; }
    public boolean isRegeneration() { return regeneration; }
    public void setRegeneration(boolean regeneration) { this.regeneration = regeneration; }
    public boolean isRepeatLastAttack() { return repeatLastAttack; }
    public void setRepeatLastAttack(boolean repeatLastAttack) { this.repeatLastAttack = repeatLastAttack; }

    public AutoAction getHealthAction() { return actions.get(PotionCategory.HEALTH); }
    public AutoAction getManaAction() { return actions.get(PotionCategory.MANA); }
    public AutoAction getHealAction() { return actions.get(PotionCategory.HEAL); }
    public AutoAction getHealOthersAction() { return actions.get(PotionCategory.HEAL_OTHERS); }

    /**
     * Potion and spell actions are both kept by their category; an action replaces the one of its
     * category.
     */
    public void setPotionAction(AutoAction action) {
        actions.put(action.getCategory(), action);
    }

    public void setSpellAction(AutoAction action) {
        actions.put(action.getCategory(), action);
    }

    /** The healing actions, for the request that saves them. */
    public java.util.Collection<AutoAction> getActions() {
        return actions.values();
    }

    /**
     * An item with no route of its own goes to the loot backpack.
     */
    public LootAction getItemAction(Item item) {
        LootAction action = itemActions.get(item);
        return action != null ? action : LootAction.SEND_TO_LOOT_BACKPACK;
    }

    public void setItemAction(Item item, LootAction action) {
        itemActions.put(item, action);
    }

    public boolean matchesLootAction(Item item, LootAction action) {
        return getItemAction(item).equals(action);
    }

    /**
     * The routes set by the player, for the request that saves them.
     */
    public Map<Item, LootAction> getItemActions() {
        return itemActions;
    }

    /**
     * One healing rule: when enabled and the value falls to threshold percent, use item (a potion)
     * or equipment (a heal spell).
     */
    public static class AutoAction {
        private boolean enabled;
        private final int code;
        private int threshold;
        private final PotionCategory category;
        private Item item;
        private Equipment equipment;

        public AutoAction(boolean enabled, int code, int threshold, PotionCategory category, Item item) {
            this.enabled = enabled;
            this.code = code;
            this.threshold = threshold;
            this.category = category;
            this.item = item;
        }

        public AutoAction(boolean enabled, int code, int threshold, PotionCategory category, Equipment equipment) {
            this.enabled = enabled;
            this.code = code;
            this.threshold = threshold;
            this.category = category;
            this.equipment = equipment;
        }

        public AutoAction(AutoAction other) {
            this.enabled = other.enabled;
            this.code = other.code;
            this.threshold = other.threshold;
            this.category = other.category;
            this.item = other.item;
            this.equipment = other.equipment;
        }

        public boolean isEnabled() { return enabled; }
        public void setEnabled(boolean enabled) { this.enabled = enabled; }
        public int getCode() { return code; }
        public int getThreshold() { return threshold; }
        public void setThreshold(int threshold) { this.threshold = threshold; }
        public PotionCategory getCategory() { return category; }
        public Item getItem() { return item; }
        public void setItem(Item item) { this.item = item; }
        public Equipment getEquipment() { return equipment; }
        public void setEquipment(Equipment equipment) { this.equipment = equipment; }
    }
}
