package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * The chargings: one per character bonus and tier. A charging gives its bonus for a while and is
 * paid with the tier's gold and clovers. The values are plain: the bonus grows with the tier.
 */
public enum AnimationSource {
    SKILL_MELEE_BASIC(CharacterBonus.SKILL_MELEE, ItemInfo.BASIC),
    SKILL_MELEE_INTERMEDIATE(CharacterBonus.SKILL_MELEE, ItemInfo.INTERMEDIATE),
    SKILL_MELEE_EXTREME(CharacterBonus.SKILL_MELEE, ItemInfo.EXTREME),
    SKILL_DISTANCE_BASIC(CharacterBonus.SKILL_DISTANCE, ItemInfo.BASIC),
    SKILL_DISTANCE_INTERMEDIATE(CharacterBonus.SKILL_DISTANCE, ItemInfo.INTERMEDIATE),
    SKILL_DISTANCE_EXTREME(CharacterBonus.SKILL_DISTANCE, ItemInfo.EXTREME),
    SKILL_MAGIC_BASIC(CharacterBonus.SKILL_MAGIC, ItemInfo.BASIC),
    SKILL_MAGIC_INTERMEDIATE(CharacterBonus.SKILL_MAGIC, ItemInfo.INTERMEDIATE),
    SKILL_MAGIC_EXTREME(CharacterBonus.SKILL_MAGIC, ItemInfo.EXTREME),
    SKILL_DEFENSE_BASIC(CharacterBonus.SKILL_DEFENSE, ItemInfo.BASIC),
    SKILL_DEFENSE_INTERMEDIATE(CharacterBonus.SKILL_DEFENSE, ItemInfo.INTERMEDIATE),
    SKILL_DEFENSE_EXTREME(CharacterBonus.SKILL_DEFENSE, ItemInfo.EXTREME),
    PROTECTION_FIRE_BASIC(CharacterBonus.PROTECTION_FIRE, ItemInfo.BASIC),
    PROTECTION_FIRE_INTERMEDIATE(CharacterBonus.PROTECTION_FIRE, ItemInfo.INTERMEDIATE),
    PROTECTION_FIRE_EXTREME(CharacterBonus.PROTECTION_FIRE, ItemInfo.EXTREME),
    PROTECTION_ICE_BASIC(CharacterBonus.PROTECTION_ICE, ItemInfo.BASIC),
    PROTECTION_ICE_INTERMEDIATE(CharacterBonus.PROTECTION_ICE, ItemInfo.INTERMEDIATE),
    PROTECTION_ICE_EXTREME(CharacterBonus.PROTECTION_ICE, ItemInfo.EXTREME),
    PROTECTION_EARTH_BASIC(CharacterBonus.PROTECTION_EARTH, ItemInfo.BASIC),
    PROTECTION_EARTH_INTERMEDIATE(CharacterBonus.PROTECTION_EARTH, ItemInfo.INTERMEDIATE),
    PROTECTION_EARTH_EXTREME(CharacterBonus.PROTECTION_EARTH, ItemInfo.EXTREME),
    PROTECTION_ENERGY_BASIC(CharacterBonus.PROTECTION_ENERGY, ItemInfo.BASIC),
    PROTECTION_ENERGY_INTERMEDIATE(CharacterBonus.PROTECTION_ENERGY, ItemInfo.INTERMEDIATE),
    PROTECTION_ENERGY_EXTREME(CharacterBonus.PROTECTION_ENERGY, ItemInfo.EXTREME),
    PROTECTION_DEATH_BASIC(CharacterBonus.PROTECTION_DEATH, ItemInfo.BASIC),
    PROTECTION_DEATH_INTERMEDIATE(CharacterBonus.PROTECTION_DEATH, ItemInfo.INTERMEDIATE),
    PROTECTION_DEATH_EXTREME(CharacterBonus.PROTECTION_DEATH, ItemInfo.EXTREME),
    CRITICAL_BASIC(CharacterBonus.CRITICAL, ItemInfo.BASIC),
    CRITICAL_INTERMEDIATE(CharacterBonus.CRITICAL, ItemInfo.INTERMEDIATE),
    CRITICAL_EXTREME(CharacterBonus.CRITICAL, ItemInfo.EXTREME),
    SPEED_BASIC(CharacterBonus.SPEED, ItemInfo.BASIC),
    SPEED_INTERMEDIATE(CharacterBonus.SPEED, ItemInfo.INTERMEDIATE),
    SPEED_EXTREME(CharacterBonus.SPEED, ItemInfo.EXTREME),
    LIFE_DRAIN_BASIC(CharacterBonus.LIFE_DRAIN, ItemInfo.BASIC),
    LIFE_DRAIN_INTERMEDIATE(CharacterBonus.LIFE_DRAIN, ItemInfo.INTERMEDIATE),
    LIFE_DRAIN_EXTREME(CharacterBonus.LIFE_DRAIN, ItemInfo.EXTREME),
    MANA_DRAIN_BASIC(CharacterBonus.MANA_DRAIN, ItemInfo.BASIC),
    MANA_DRAIN_INTERMEDIATE(CharacterBonus.MANA_DRAIN, ItemInfo.INTERMEDIATE),
    MANA_DRAIN_EXTREME(CharacterBonus.MANA_DRAIN, ItemInfo.EXTREME);

    /** A unique id, the code the server knows the charging by. */
    public final int id;
    public final CharacterBonus bonus;
    /** The tier; info and item are the same tier. */
    public final ItemInfo rarity;
    public final ItemInfo info;
    public final ItemInfo item;
    /** How the bonus is shown: its type. */
    public final BonusType effect;
    /** The size of the bonus; value is the same. */
    public final int bonusValue;
    public final int value;
    /** The chance in percent of a critical hit or drain, else 0. */
    public final int chance;
    /** The items a charging costs, with their counts; entries is the same list. */
    public final List<IndexedValue<Item>> requirements;
    public final List<IndexedValue<Item>> entries;

    AnimationSource(CharacterBonus bonus, ItemInfo tier) {
        this.id = bonus.id * 10 + tier.ordinal() + 1;
        this.bonus = bonus;
        this.rarity = tier;
        this.info = tier;
        this.item = tier;
        this.effect = bonus.type;
        this.bonusValue = 5 * (1 << tier.ordinal());
        this.value = bonusValue;
        boolean chanced = bonus.isCritical() || bonus.isLifeDrain() || bonus.isManaDrain();
        this.chance = chanced ? 10 * (tier.ordinal() + 1) : 0;
        this.requirements = tier == ItemInfo.EXTREME
                ? Arrays.asList(new IndexedValue<>(1, Item.FOUR_LEAF_CLOVER), new IndexedValue<>(5, Item.CLOVER))
                : Arrays.asList(new IndexedValue<>(tier == ItemInfo.BASIC ? 1 : 5, Item.CLOVER));
        this.entries = requirements;
    }

    /** The charging with this id, or null. */
    public static AnimationSource fromId(int id) {
        for (AnimationSource source : values()) {
            if (source.id == id) return source;
        }
        return null;
    }

    /** The charging of this bonus and tier. */
    public static AnimationSource find(CharacterBonus bonus, ItemInfo tier) {
        for (AnimationSource source : values()) {
            if (source.bonus == bonus && source.rarity == tier) return source;
        }
        return null;
    }

    /** The bonus's label, e.g. "Skill Melee". */
    public String getName() {
        return bonus.label;
    }

    public String getTypeName() {
        return bonus.label;
    }

    /** The bonus's display name, e.g. "Melee Skill". */
    public String getDisplayName() {
        return bonus.getDisplayName();
    }
}
