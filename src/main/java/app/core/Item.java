/*
 * Lists the items the client knows and the fixed data of each. A constant built from an ItemType
 * copies that type's id, name, sprite, classes and stats. Every other constant gives an id, a
 * category and optionally a level, one power number and an element, and the private constructor
 * turns power into the stat that category uses. Enchanted constants name a parent declared above
 * them and an element, reuse the parent's ItemType, category and level, and carry the element as
 * their glow. fromId, getEnchanted and isDerived scan values() in declaration order, and the
 * static rune lists are filled after all constants exist, by matching ItemType names to constant
 * names.
 */
package app.core;

import com.solnovex.enums.ItemType;
import com.solnovex.enums.SkillType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The items of the game. A constant that ItemType also has takes its data from that ItemType
 * constant; the others have plain values: a unique id, their name as display text and the stats
 * their category needs. Ids are unique, and fromId finds each constant by its id.
 */
public enum Item {
    /**
     * Each constant in this block takes every stat from the ItemType of the same name, through the
     * one-argument constructor; its power is passed as 0 and never read.
     */
    COIN(ItemType.COIN),
    CRUDE_GREEN_STONE(ItemType.CRUDE_GREEN_STONE),
    CRUDE_RED_STONE(ItemType.CRUDE_RED_STONE),
    CRUDE_BLACK_STONE(ItemType.CRUDE_BLACK_STONE),
    GRAY_STONE(ItemType.GRAY_STONE),
    GREEN_STONE(ItemType.GREEN_STONE),
    BLUE_STONE(ItemType.BLUE_STONE),
    POLISHED_PURPLE_STONE(ItemType.POLISHED_PURPLE_STONE),
    POLISHED_YELLOW_STONE(ItemType.POLISHED_YELLOW_STONE),
    POLISHED_RED_STONE(ItemType.POLISHED_RED_STONE),
    DWARVIN_SKULL(ItemType.DWARVIN_SKULL),
    MYSTIC_TRINKET(ItemType.MYSTIC_TRINKET),
    BAT_WING(ItemType.BAT_WING),
    SCYTHE(ItemType.SCYTHE),
    GRIM_REAPER_HOOD(ItemType.GRIM_REAPER_HOOD),
    STOLEN_PRESENT(ItemType.STOLEN_PRESENT),
    GOLD(ItemType.GOLD),
    PLATINUM(ItemType.PLATINUM),
    NECROMANCY_WITHCRAFT(ItemType.NECROMANCY_WITHCRAFT),
    DRAGON_EGG(ItemType.DRAGON_EGG),
    ROTTEN_DRAGON_EGG(ItemType.ROTTEN_DRAGON_EGG),
    HYDRA_EGG(ItemType.HYDRA_EGG),
    SPIDER_POISON(ItemType.SPIDER_POISON),
    WITCH_FINGER(ItemType.WITCH_FINGER),
    EYE(ItemType.EYE),
    RITUAL_SCROLL(ItemType.RITUAL_SCROLL),
    TURAMAK_BEARD(ItemType.TURAMAK_BEARD),
    TURAMAK_CHARM(ItemType.TURAMAK_CHARM),
    TURAMAK_CLOTH(ItemType.TURAMAK_CLOTH),
    BROKEN_TALISMAN(ItemType.BROKEN_TALISMAN),
    FATE_TOKEN(ItemType.FATE_TOKEN),
    BRAVE_TOKEN(ItemType.BRAVE_TOKEN),
    WARRIOR_TOKEN(ItemType.WARRIOR_TOKEN),
    FIGHER_TOKEN(ItemType.FIGHER_TOKEN),
    WISDOM_TOKEN(ItemType.WISDOM_TOKEN),
    VITALITY_TOKEN(ItemType.VITALITY_TOKEN),
    HERO_TOKEN(ItemType.HERO_TOKEN),
    UNDEAD_TOKEN(ItemType.UNDEAD_TOKEN),
    HELL_TOKEN(ItemType.HELL_TOKEN),
    COLD_TOKEN(ItemType.COLD_TOKEN),
    SUPREMACY_TOKEN(ItemType.SUPREMACY_TOKEN),
    SCARF(ItemType.SCARF),
    FUR_NECK(ItemType.FUR_NECK),
    STAR_BANDANA(ItemType.STAR_BANDANA),
    SKULL_BANDANA(ItemType.SKULL_BANDANA),
    HAWK_BANDANA(ItemType.HAWK_BANDANA),
    COWBOY_BANDANA(ItemType.COWBOY_BANDANA),
    CHAIN_HELMET(ItemType.CHAIN_HELMET),
    SOLDIER_HELMET(ItemType.SOLDIER_HELMET),
    VIKING_HELMET(ItemType.VIKING_HELMET),
    GLADIATOR_HELMET(ItemType.GLADIATOR_HELMET),
    DARK_HELMET(ItemType.DARK_HELMET),
    KNIGHT_HELMET(ItemType.KNIGHT_HELMET),
    IRON_HELMET(ItemType.IRON_HELMET),
    DRAGON_HELMET(ItemType.DRAGON_HELMET),
    GUARDIAN_HELMET(ItemType.GUARDIAN_HELMET),
    BLACK_HELMET(ItemType.BLACK_HELMET),
    VAMPIRE_HELMET(ItemType.VAMPIRE_HELMET),
    ROYAL_HELMET(ItemType.ROYAL_HELMET),
    FROST_HELMET(ItemType.FROST_HELMET),
    HELL_HELMET(ItemType.HELL_HELMET),
    GLOOM_HELMET(ItemType.GLOOM_HELMET),
    ORIENTAL_HELMET(ItemType.ORIENTAL_HELMET),
    GROOVED_HELMET(ItemType.GROOVED_HELMET),
    GREEN_BACKPACK(ItemType.GREEN_BACKPACK),
    BROWN_BACKPACK(ItemType.BROWN_BACKPACK),
    BLUE_BACKPACK(ItemType.BLUE_BACKPACK),
    YELLOW_BACKPACK(ItemType.YELLOW_BACKPACK),
    GRAY_BACKPACK(ItemType.GRAY_BACKPACK),
    SKY_BACKPACK(ItemType.SKY_BACKPACK),
    RED_BACKPACK(ItemType.RED_BACKPACK),
    WHITE_BACKPACK(ItemType.WHITE_BACKPACK),
    VAMPIRE_BACKPACK(ItemType.VAMPIRE_BACKPACK),
    DEMON_BACKPACK(ItemType.DEMON_BACKPACK),
    FROST_BACKPACK(ItemType.FROST_BACKPACK),
    CHAIN_ARMOR(ItemType.CHAIN_ARMOR),
    SOLDIER_ARMOR(ItemType.SOLDIER_ARMOR),
    VIKING_ARMOR(ItemType.VIKING_ARMOR),
    GLADIATOR_ARMOR(ItemType.GLADIATOR_ARMOR),
    DARK_ARMOR(ItemType.DARK_ARMOR),
    KNIGHT_ARMOR(ItemType.KNIGHT_ARMOR),
    IRON_ARMOR(ItemType.IRON_ARMOR),
    DRAGON_ARMOR(ItemType.DRAGON_ARMOR),
    GUARDIAN_ARMOR(ItemType.GUARDIAN_ARMOR),
    BLACK_ARMOR(ItemType.BLACK_ARMOR),
    VAMPIRE_ARMOR(ItemType.VAMPIRE_ARMOR),
    ROYAL_ARMOR(ItemType.ROYAL_ARMOR),
    FROST_ARMOR(ItemType.FROST_ARMOR),
    HELL_ARMOR(ItemType.HELL_ARMOR),
    GLOOM_ARMOR(ItemType.GLOOM_ARMOR),
    ORIENTAL_ARMOR(ItemType.ORIENTAL_ARMOR),
    GROOVED_ARMOR(ItemType.GROOVED_ARMOR),
    WARRIOR_ARMOR(ItemType.WARRIOR_ARMOR),
    SPIKE_ARMOR(ItemType.SPIKE_ARMOR),
    SUPERIOR_ARMOR(ItemType.SUPERIOR_ARMOR),
    RANGER_PLATE(ItemType.RANGER_PLATE),
    DARK_PLATE(ItemType.DARK_PLATE),
    SUPREME_PLATE(ItemType.SUPREME_PLATE),
    PURPLE_CAPE(ItemType.PURPLE_CAPE),
    WIZARD_CAPE(ItemType.WIZARD_CAPE),
    DIVINE_CAPE(ItemType.DIVINE_CAPE),
    WOODEN_SHIELD(ItemType.WOODEN_SHIELD),
    CHAIN_SHIELD(ItemType.CHAIN_SHIELD),
    SOLDIER_SHIELD(ItemType.SOLDIER_SHIELD),
    VIKING_SHIELD(ItemType.VIKING_SHIELD),
    GLADIATOR_SHIELD(ItemType.GLADIATOR_SHIELD),
    DARK_SHIELD(ItemType.DARK_SHIELD),
    KNIGHT_SHIELD(ItemType.KNIGHT_SHIELD),
    IRON_SHIELD(ItemType.IRON_SHIELD),
    DRAGON_SHIELD(ItemType.DRAGON_SHIELD),
    GUARDIAN_SHIELD(ItemType.GUARDIAN_SHIELD),
    BLACK_SHIELD(ItemType.BLACK_SHIELD),
    VAMPIRE_SHIELD(ItemType.VAMPIRE_SHIELD),
    ROYAL_SHIELD(ItemType.ROYAL_SHIELD),
    FROST_SHIELD(ItemType.FROST_SHIELD),
    HELL_SHIELD(ItemType.HELL_SHIELD),
    APPRENTICE_SPELLBOOK(ItemType.APPRENTICE_SPELLBOOK),
    MYSTIC_SPELLBOOK(ItemType.MYSTIC_SPELLBOOK),
    DARK_SPELLBOOK(ItemType.DARK_SPELLBOOK),
    HOLY_SPELLBOOK(ItemType.HOLY_SPELLBOOK),
    ICE_SPELLBOOK(ItemType.ICE_SPELLBOOK),
    SHINY_SPELLBOOK(ItemType.SHINY_SPELLBOOK),
    CLERIC_SPELLBOOK(ItemType.CLERIC_SPELLBOOK),
    WITCHCRAFT_SPELLBOOK(ItemType.WITCHCRAFT_SPELLBOOK),
    DEMON_SPELLBOOK(ItemType.DEMON_SPELLBOOK),
    FROST_SPELLBOOK(ItemType.FROST_SPELLBOOK),
    CHAIN_LEGS(ItemType.CHAIN_LEGS),
    SOLDIER_LEGS(ItemType.SOLDIER_LEGS),
    VIKING_KILT(ItemType.VIKING_KILT),
    GLADIATOR_KILT(ItemType.GLADIATOR_KILT),
    DARK_LEGS(ItemType.DARK_LEGS),
    KNIGHT_LEGS(ItemType.KNIGHT_LEGS),
    IRON_LEGS(ItemType.IRON_LEGS),
    DRAGON_LEGS(ItemType.DRAGON_LEGS),
    GUARDIAN_LEGS(ItemType.GUARDIAN_LEGS),
    BLACK_LEGS(ItemType.BLACK_LEGS),
    VAMPIRE_LEGS(ItemType.VAMPIRE_LEGS),
    ROYAL_LEGS(ItemType.ROYAL_LEGS),
    FROST_LEGS(ItemType.FROST_LEGS),
    HELL_LEGS(ItemType.HELL_LEGS),
    GLOOM_LEGS(ItemType.GLOOM_LEGS),
    ORIENTAL_LEGS(ItemType.ORIENTAL_LEGS),
    GROOVED_LEGS(ItemType.GROOVED_LEGS),
    CRUDE_RING(ItemType.CRUDE_RING),
    OLD_RING(ItemType.OLD_RING),
    INSTANT_RING(ItemType.INSTANT_RING),
    PIERCING_RING(ItemType.PIERCING_RING),
    PROTECTION_RING(ItemType.PROTECTION_RING),
    SHIVER_RING(ItemType.SHIVER_RING),
    SLASH_RING(ItemType.SLASH_RING),
    FOCUS_RING(ItemType.FOCUS_RING),
    GUARDIAN_RING(ItemType.GUARDIAN_RING),
    SOUL_RING(ItemType.SOUL_RING),
    AGGRESSIVE_RING(ItemType.AGGRESSIVE_RING),
    LEATHER_BOOTS(ItemType.LEATHER_BOOTS),
    IRON_BOOTS(ItemType.IRON_BOOTS),
    DRAGON_BOOTS(ItemType.DRAGON_BOOTS),
    ENCHANTED_BOOTS(ItemType.ENCHANTED_BOOTS),
    HASTY_BOOTS(ItemType.HASTY_BOOTS),
    FROST_BOOTS(ItemType.FROST_BOOTS),
    EARTH_BOOTS(ItemType.EARTH_BOOTS),
    HELL_BOOTS(ItemType.HELL_BOOTS),
    TRAINING_BOW(ItemType.TRAINING_BOW),
    BOW(ItemType.BOW),
    STABLE_BOW(ItemType.STABLE_BOW),
    WIRED_BOW(ItemType.WIRED_BOW),
    ROSEWOOD_BOW(ItemType.ROSEWOOD_BOW),
    IRON_BOW(ItemType.IRON_BOW),
    NEBULOUS_BOW(ItemType.NEBULOUS_BOW),
    LIGHT_BOW(ItemType.LIGHT_BOW),
    NATURE_BOW(ItemType.NATURE_BOW),
    ICE_BOW(ItemType.ICE_BOW),
    HUNTING_BOW(ItemType.HUNTING_BOW),
    SHINNY_BOW(ItemType.SHINNY_BOW),
    VAMPIRE_BOW(ItemType.VAMPIRE_BOW),
    DEMON_BOW(ItemType.DEMON_BOW),
    FROST_BOW(ItemType.FROST_BOW),
    SUPREMACY_BOW(ItemType.SUPREMACY_BOW),
    IRON_CROSSBOW(ItemType.IRON_CROSSBOW),
    NEBULOUS_CROSSBOW(ItemType.NEBULOUS_CROSSBOW),
    LIGHT_CROSSBOW(ItemType.LIGHT_CROSSBOW),
    NATURE_CROSSBOW(ItemType.NATURE_CROSSBOW),
    ICE_CROSSBOW(ItemType.ICE_CROSSBOW),
    HUNTING_CROSSBOW(ItemType.HUNTING_CROSSBOW),
    SHINY_CROSSBOW(ItemType.SHINY_CROSSBOW),
    VAMPIRE_CROSSBOW(ItemType.VAMPIRE_CROSSBOW),
    DEMON_CROSSBOW(ItemType.DEMON_CROSSBOW),
    FROST_CROSSBOW(ItemType.FROST_CROSSBOW),
    SUPREMACY_CROSSBOW(ItemType.SUPREMACY_CROSSBOW),
    TRAINING_WAND(ItemType.TRAINING_WAND),
    NOVICE_WAND(ItemType.NOVICE_WAND),
    MISTY_WAND(ItemType.MISTY_WAND),
    NOBLE_WAND(ItemType.NOBLE_WAND),
    WAND_OF_DEATH(ItemType.WAND_OF_DEATH),
    CRISTAL_WAND(ItemType.CRISTAL_WAND),
    COSMIC_WAND(ItemType.COSMIC_WAND),
    WAND_OF_THE_ETERNAL_FLAME(ItemType.WAND_OF_THE_ETERNAL_FLAME),
    NATURAL_POWER_WAND(ItemType.NATURAL_POWER_WAND),
    WAND_OF_BLIZZARD(ItemType.WAND_OF_BLIZZARD),
    DRAGON_WAND(ItemType.DRAGON_WAND),
    GLACIER_WAND(ItemType.GLACIER_WAND),
    VAMPIRE_WAND(ItemType.VAMPIRE_WAND),
    DEMON_WAND(ItemType.DEMON_WAND),
    FROST_WAND(ItemType.FROST_WAND),
    SUPREMACY_WAND(ItemType.SUPREMACY_WAND),
    TRAINING_KNIFE(ItemType.TRAINING_KNIFE),
    DAGGER(ItemType.DAGGER),
    SHORT_SWORD(ItemType.SHORT_SWORD),
    SABRE(ItemType.SABRE),
    CORSAIR_CUTLASS(ItemType.CORSAIR_CUTLASS),
    SCIMITAR(ItemType.SCIMITAR),
    ORIENTAL_BLADE(ItemType.ORIENTAL_BLADE),
    THE_BONECRUSHER(ItemType.THE_BONECRUSHER),
    CLAYMORE(ItemType.CLAYMORE),
    ICE_SWORD(ItemType.ICE_SWORD),
    SHINNY_SWORD(ItemType.SHINNY_SWORD),
    SWORD_OF_HONOR(ItemType.SWORD_OF_HONOR),
    VAMPIRE_SWORD(ItemType.VAMPIRE_SWORD),
    DEMON_SWORD(ItemType.DEMON_SWORD),
    FROST_SWORD(ItemType.FROST_SWORD),
    SUPREMACY_SWORD(ItemType.SUPREMACY_SWORD),
    DOUBLE_AXE(ItemType.DOUBLE_AXE),
    CRUDE_AXE(ItemType.CRUDE_AXE),
    THE_SMASHER(ItemType.THE_SMASHER),
    THE_SPLITER(ItemType.THE_SPLITER),
    ICE_AXE(ItemType.ICE_AXE),
    SHINNY_AXE(ItemType.SHINNY_AXE),
    GLORY_AXE(ItemType.GLORY_AXE),
    VAMPIRE_AXE(ItemType.VAMPIRE_AXE),
    DEMON_AXE(ItemType.DEMON_AXE),
    FROST_AXE(ItemType.FROST_AXE),
    SUPREMACY_AXE(ItemType.SUPREMACY_AXE),
    MANA_POTION_SMALL(ItemType.MANA_POTION_SMALL),
    MANA_POTION_MEDIUM(ItemType.MANA_POTION_MEDIUM),
    MANA_POTION_LARGE(ItemType.MANA_POTION_LARGE),
    MANA_POTION_ULTRA(ItemType.MANA_POTION_ULTRA),
    MANA_POTION_ADVANCED(ItemType.MANA_POTION_ADVANCED),
    HEALTH_POTION_SMALL(ItemType.HEALTH_POTION_SMALL),
    HEALTH_POTION_MEDIUM(ItemType.HEALTH_POTION_MEDIUM),
    HEALTH_POTION_LARGE(ItemType.HEALTH_POTION_LARGE),
    HEALTH_POTION_ULTRA(ItemType.HEALTH_POTION_ULTRA),
    HEALTH_POTION_EXTREME(ItemType.HEALTH_POTION_EXTREME),
    BLENDED_POTION_LARGE(ItemType.BLENDED_POTION_LARGE),
    BLENDED_POTION_ULTRA(ItemType.BLENDED_POTION_ULTRA),
    ENERGY_BLAST(ItemType.ENERGY_BLAST),
    EARTH_BLAST(ItemType.EARTH_BLAST),
    FIRE_BALL(ItemType.FIRE_BALL),
    ICE_BALL(ItemType.ICE_BALL),
    OUTBREAK(ItemType.OUTBREAK),
    SPIRIT_OF_DOOM(ItemType.SPIRIT_OF_DOOM),
    LIFE_HEALING(ItemType.LIFE_HEALING),
    PARALIZE(ItemType.PARALIZE),
    ARROW(ItemType.ARROW),
    HUNTING_ARROW(ItemType.HUNTING_ARROW),
    EXPLOSIVE_ARROW(ItemType.EXPLOSIVE_ARROW),
    BOLT(ItemType.BOLT),
    HEAVY_BOLT(ItemType.HEAVY_BOLT),
    CURSED_BOLT(ItemType.CURSED_BOLT),
    /**
     * From here on, constants give their own values: id, category, level, power and element.
     * NIGHTFALL_AXE, a MELEE item with power 46, gets attack 46 and defense 23, and is usable only
     * by the Melee class.
     */
    NIGHTFALL_AXE(10079, ItemCategory.MELEE, 120, 46, Element.PHYSICAL),
    NIGHTFALL_SWORD(10082, ItemCategory.MELEE, 120, 46, Element.PHYSICAL),
    OBLIVION_AXE(10085, ItemCategory.MELEE, 140, 52, Element.PHYSICAL),
    OBLIVION_SWORD(10088, ItemCategory.MELEE, 140, 52, Element.PHYSICAL),
    RELIC_AXE(10096, ItemCategory.MELEE, 100, 40, Element.PHYSICAL),
    RELIC_SWORD(10099, ItemCategory.MELEE, 100, 40, Element.PHYSICAL),
    /**
     * DISTANCE items get attack equal to power and no defense; the ones whose names end in
     * CROSSBOW become two-handed, so NIGHTFALL_CROSSBOW shoots bolts.
     */
    NIGHTFALL_BOW(10080, ItemCategory.DISTANCE, 120, 46, Element.PHYSICAL),
    NIGHTFALL_CROSSBOW(10081, ItemCategory.DISTANCE, 120, 46, Element.PHYSICAL),
    OBLIVION_BOW(10086, ItemCategory.DISTANCE, 140, 52, Element.PHYSICAL),
    OBLIVION_CROSSBOW(10087, ItemCategory.DISTANCE, 140, 52, Element.PHYSICAL),
    RELIC_BOW(10097, ItemCategory.DISTANCE, 100, 40, Element.PHYSICAL),
    RELIC_CROSSBOW(10098, ItemCategory.DISTANCE, 100, 40, Element.PHYSICAL),
    /**
     * MAGIC items get damage from power: CHILL_WAND with power 16 does 8 to 16, and NIGHTFALL_WAND
     * with 46 does 23 to 46. Both the Magic and Healer classes may use them.
     */
    CHILL_WAND(10023, ItemCategory.MAGIC, 20, 16, Element.ICE),
    NIGHTFALL_WAND(10083, ItemCategory.MAGIC, 120, 46, Element.PHYSICAL),
    OBLIVION_WAND(10089, ItemCategory.MAGIC, 140, 52, Element.PHYSICAL),
    RELIC_WAND(10101, ItemCategory.MAGIC, 100, 40, Element.PHYSICAL),
    /**
     * Without an element argument, element is null. GOLDEN_SHIELD gets defense 30.
     */
    GOLDEN_SHIELD(10059, ItemCategory.SHIELD, 60, 30),
    /**
     * Its category is SHIELD, so power 26 becomes defense 26. Although its name starts with
     * SUPREMACY_, it gets enchantPrice 0, because only MELEE, DISTANCE and MAGIC items are priced.
     */
    SUPREMACY_SPELLBOOK(10112, ItemCategory.SHIELD, 150, 26),
    /**
     * ARMOR, HELMET, LEGS and BOOTS all turn power into armor, so GOLDEN_ARMOR has armor 12 and
     * COUNTRY_BANDANA has armor 2.
     */
    GOLDEN_ARMOR(10055, ItemCategory.ARMOR, 60, 12),
    COUNTRY_BANDANA(10027, ItemCategory.HELMET, 1, 2),
    ELF_TIARA(10043, ItemCategory.HELMET, 1, 2),
    GOLDEN_HELMET(10057, ItemCategory.HELMET, 60, 12),
    SANTA_HAT(10106, ItemCategory.HELMET, 1, 2),
    STRAW_HAT(10111, ItemCategory.HELMET, 1, 2),
    WITCH_HAT(10125, ItemCategory.HELMET, 1, 2),
    ELF_BELT(10042, ItemCategory.LEGS, 1, 2),
    GOLDEN_LEGS(10058, ItemCategory.LEGS, 60, 12),
    GOLDEN_BOOTS(10056, ItemCategory.BOOTS, 60, 12),
    /**
     * A BACKPACK's power becomes slots, and capacity copies them: 8 for HUNTER_QUIVER.
     */
    HUNTER_QUIVER(10064, ItemCategory.BACKPACK, 1, 8),
    /**
     * Ammunition stacks to 500, counts as a large stack and flies as a projectile. FLARE_BOLT gets
     * attack 13 and counts as a bolt, while FLASH_ARROW counts as an arrow.
     */
    FLARE_BOLT(10050, ItemCategory.AMMUNITION, 70, 13, Element.FIRE),
    FLASH_ARROW(10051, ItemCategory.AMMUNITION, 40, 12, Element.PHYSICAL),
    /**
     * Runes have power 0, so they get no attack. Their element becomes magicEffect, so EARTH_BALL
     * hits with EARTH. They stack to 100 and fly as projectiles.
     */
    EARTH_BALL(10040, ItemCategory.RUNE, 30, 0, Element.EARTH),
    ENERGY_BALL(10044, ItemCategory.RUNE, 30, 0, Element.ENERGY),
    ICE_BLAST(10065, ItemCategory.RUNE, 30, 0, Element.ICE),
    MAGIC_FIELD(10074, ItemCategory.RUNE, 30, 0, Element.FIRE),
    /**
     * The constructor with only id and category sets level and power to 0. Creature products stack
     * to 100 and have no stats.
     */
    COBWEBS(10025, ItemCategory.CREATURE_PRODUCT),
    CYCLOPS_EYE(10029, ItemCategory.CREATURE_PRODUCT),
    CYCLOPS_HAIR(10030, ItemCategory.CREATURE_PRODUCT),
    DARK_DRAGON_CLAW(10031, ItemCategory.CREATURE_PRODUCT),
    DARK_DRAGON_LEATHER(10032, ItemCategory.CREATURE_PRODUCT),
    DEMON_HORN(10035, ItemCategory.CREATURE_PRODUCT),
    DRAGON_CLAW(10037, ItemCategory.CREATURE_PRODUCT),
    DRAGON_LEATHER(10038, ItemCategory.CREATURE_PRODUCT),
    DRY_DRAGON_BONES(10039, ItemCategory.CREATURE_PRODUCT),
    FROZEN_DRAGON_CLAW(10053, ItemCategory.CREATURE_PRODUCT),
    FROZEN_DRAGON_LEATHER(10054, ItemCategory.CREATURE_PRODUCT),
    HOLLOW_BONE(10063, ItemCategory.CREATURE_PRODUCT),
    MINOTAUR_SKULL(10077, ItemCategory.CREATURE_PRODUCT),
    REMAINS_OF_A_HYDRA(10102, ItemCategory.CREATURE_PRODUCT),
    ROYAL_DRAGON_CLAW(10103, ItemCategory.CREATURE_PRODUCT),
    ROYAL_DRAGON_LEATHER(10104, ItemCategory.CREATURE_PRODUCT),
    SNAKE_SKIN(10109, ItemCategory.CREATURE_PRODUCT),
    THUNDER_DRAGON_LEATHER(10119, ItemCategory.CREATURE_PRODUCT),
    WEREWOLF_TOOTH(10122, ItemCategory.CREATURE_PRODUCT),
    /**
     * DOCUMENT is not a stacking category, so documents have a maxStack of 1. Their text is the
     * display text of the constant name, so JOHN_DIARY reads "John Diary".
     */
    A_NEW_BEGINNING(10003, ItemCategory.DOCUMENT),
    EXPLORER_MAP(10046, ItemCategory.DOCUMENT),
    GROWING_PAINS(10062, ItemCategory.DOCUMENT),
    INMATE_NOTES(10069, ItemCategory.DOCUMENT),
    INTRODUCTION_TO_ENERGY(10070, ItemCategory.DOCUMENT),
    JOHN_DIARY(10071, ItemCategory.DOCUMENT),
    LETTER_TO_FOWLER(10072, ItemCategory.DOCUMENT),
    LETTER_TO_MY_PARENTS(10073, ItemCategory.DOCUMENT),
    MAP_TO_HELLVIEW(10076, ItemCategory.DOCUMENT),
    NOTES_FROM_A_MAGICIAN(10084, ItemCategory.DOCUMENT),
    PRINCIPLES_OF_NATURE(10093, ItemCategory.DOCUMENT),
    TALES_OF_THE_DESERT(10113, ItemCategory.DOCUMENT),
    THE_ART_OF_NOMADISM(10114, ItemCategory.DOCUMENT),
    THE_GREAT_NIHAD(10116, ItemCategory.DOCUMENT),
    THE_MYTH_OF_THE_LAST_TOMB(10117, ItemCategory.DOCUMENT),
    THE_TIP_OF_THE_ICEBERG(10118, ItemCategory.DOCUMENT),
    UNFINISHED_THOUGHTS(10120, ItemCategory.DOCUMENT),
    /**
     * REGULAR items stack to 100. CHEST_KEY_1 gets the name "Chest Key 1".
     */
    ALLURE_SYMBOL(10001, ItemCategory.REGULAR),
    ANKH(10002, ItemCategory.REGULAR),
    BROWN_MAGIC_FEATHER(10004, ItemCategory.REGULAR),
    CHEST_1(10005, ItemCategory.REGULAR),
    CHEST_2(10006, ItemCategory.REGULAR),
    CHEST_3(10007, ItemCategory.REGULAR),
    CHEST_4(10008, ItemCategory.REGULAR),
    CHEST_5(10009, ItemCategory.REGULAR),
    CHEST_6(10010, ItemCategory.REGULAR),
    CHEST_7(10011, ItemCategory.REGULAR),
    CHEST_8(10012, ItemCategory.REGULAR),
    CHEST_9(10013, ItemCategory.REGULAR),
    CHEST_KEY_1(10014, ItemCategory.REGULAR),
    CHEST_KEY_2(10015, ItemCategory.REGULAR),
    CHEST_KEY_3(10016, ItemCategory.REGULAR),
    CHEST_KEY_4(10017, ItemCategory.REGULAR),
    CHEST_KEY_5(10018, ItemCategory.REGULAR),
    CHEST_KEY_6(10019, ItemCategory.REGULAR),
    CHEST_KEY_7(10020, ItemCategory.REGULAR),
    CHEST_KEY_8(10021, ItemCategory.REGULAR),
    CHEST_KEY_9(10022, ItemCategory.REGULAR),
    CLOVER(10024, ItemCategory.REGULAR),
    COCONUT(10026, ItemCategory.REGULAR),
    CYAN_MAGIC_FEATHER(10028, ItemCategory.REGULAR),
    DEATH_ENCHANT_ITEM(10033, ItemCategory.REGULAR),
    DELICATE_FLOWER(10034, ItemCategory.REGULAR),
    DESTROYER_PIECE_OF_CLOTH(10036, ItemCategory.REGULAR),
    EARTH_ENCHANT_ITEM(10041, ItemCategory.REGULAR),
    ENERGY_ENCHANT_ITEM(10045, ItemCategory.REGULAR),
    FANCY_MIRROR(10047, ItemCategory.REGULAR),
    FIDELITY_SYMBOL(10048, ItemCategory.REGULAR),
    FIRE_ENCHANT_ITEM(10049, ItemCategory.REGULAR),
    FOUR_LEAF_CLOVER(10052, ItemCategory.REGULAR),
    GOLD_INGOT(10060, ItemCategory.REGULAR),
    GRAY_MAGIC_FEATHER(10061, ItemCategory.REGULAR),
    ICE_CUBE(10066, ItemCategory.REGULAR),
    ICE_ENCHANT_ITEM(10067, ItemCategory.REGULAR),
    IMMORTALITY_SYMBOL(10068, ItemCategory.REGULAR),
    MAGIC_SAND_BAG(10075, ItemCategory.REGULAR),
    MYSTERIOUS_ARTIFACT(10078, ItemCategory.REGULAR),
    ORANGE_STOLEN_PRESENT(10090, ItemCategory.REGULAR),
    ORC_CHAIN(10091, ItemCategory.REGULAR),
    PERFECTION_SYMBOL(10092, ItemCategory.REGULAR),
    PURPLE_MAGIC_FEATHER(10094, ItemCategory.REGULAR),
    RED_MAGIC_FEATHER(10095, ItemCategory.REGULAR),
    RELIC_TOKEN(10100, ItemCategory.REGULAR),
    SACRIFICE_SYMBOL(10105, ItemCategory.REGULAR),
    SCREAM_IN_A_BOTTLE(10107, ItemCategory.REGULAR),
    SMALL_PUMPKIN(10108, ItemCategory.REGULAR),
    SPECIAL_GARLIC(10110, ItemCategory.REGULAR),
    THE_GREAT_BLADE(10115, ItemCategory.REGULAR),
    VAMPIRE_COFFIN(10121, ItemCategory.REGULAR),
    WHITE_PIECE_OF_CLOTH(10123, ItemCategory.REGULAR),
    WITCH_BROOM(10124, ItemCategory.REGULAR),
    /**
     * The enchanted forms name a parent, such as SUPREMACY_AXE, which is declared earlier and so
     * is already built when these are. Each takes its parent's ItemType stats, category and level,
     * gets the element as element and effect, and gets enchantPrice 0 because it has a parent.
     */
    FIRE_SUPREMACY_AXE(11001, SUPREMACY_AXE, Element.FIRE),
    ICE_SUPREMACY_AXE(11002, SUPREMACY_AXE, Element.ICE),
    EARTH_SUPREMACY_AXE(11003, SUPREMACY_AXE, Element.EARTH),
    ENERGY_SUPREMACY_AXE(11004, SUPREMACY_AXE, Element.ENERGY),
    DEATH_SUPREMACY_AXE(11005, SUPREMACY_AXE, Element.DEATH),
    FIRE_SUPREMACY_BOW(11006, SUPREMACY_BOW, Element.FIRE),
    ICE_SUPREMACY_BOW(11007, SUPREMACY_BOW, Element.ICE),
    EARTH_SUPREMACY_BOW(11008, SUPREMACY_BOW, Element.EARTH),
    ENERGY_SUPREMACY_BOW(11009, SUPREMACY_BOW, Element.ENERGY),
    DEATH_SUPREMACY_BOW(11010, SUPREMACY_BOW, Element.DEATH),
    FIRE_SUPREMACY_CROSSBOW(11011, SUPREMACY_CROSSBOW, Element.FIRE),
    ICE_SUPREMACY_CROSSBOW(11012, SUPREMACY_CROSSBOW, Element.ICE),
    EARTH_SUPREMACY_CROSSBOW(11013, SUPREMACY_CROSSBOW, Element.EARTH),
    ENERGY_SUPREMACY_CROSSBOW(11014, SUPREMACY_CROSSBOW, Element.ENERGY),
    DEATH_SUPREMACY_CROSSBOW(11015, SUPREMACY_CROSSBOW, Element.DEATH),
    FIRE_SUPREMACY_SWORD(11016, SUPREMACY_SWORD, Element.FIRE),
    ICE_SUPREMACY_SWORD(11017, SUPREMACY_SWORD, Element.ICE),
    EARTH_SUPREMACY_SWORD(11018, SUPREMACY_SWORD, Element.EARTH),
    ENERGY_SUPREMACY_SWORD(11019, SUPREMACY_SWORD, Element.ENERGY),
    DEATH_SUPREMACY_SWORD(11020, SUPREMACY_SWORD, Element.DEATH),
    FIRE_SUPREMACY_WAND(11021, SUPREMACY_WAND, Element.FIRE),
    ICE_SUPREMACY_WAND(11022, SUPREMACY_WAND, Element.ICE),
    EARTH_SUPREMACY_WAND(11023, SUPREMACY_WAND, Element.EARTH),
    ENERGY_SUPREMACY_WAND(11024, SUPREMACY_WAND, Element.ENERGY),
    DEATH_SUPREMACY_WAND(11025, SUPREMACY_WAND, Element.DEATH);

    /** Runes a mage can create. */
    public static final List<Item> MAGE_RUNES = of(ItemType.MAGE_RUNES_CREATABLE);
    /** Runes a healer can create. */
    public static final List<Item> HEALER_RUNES = of(ItemType.HEALER_RUNES_CREATABLE);
    /** Targeted items that never pick a target by themselves: the healing rune is meant for friends. */
    public static final List<Item> NO_AUTO_TARGET = Collections.singletonList(LIFE_HEALING);

    /**
     * Set from ItemType.id or from the id argument. fromId returns the first constant in
     * declaration order that has it.
     */
    public final int id;
    /** The same as id. */
    public final int itemId;
    /** The display text; also in displayName and title. */
    public final String name;
    public final String displayName;
    public final String title;
    /** The text a document shows when read. */
    public final String text;
    /** The region name of the item's image; animationKey is the same name. */
    public final String iconName;
    public final String animationKey;
    /**
     * For an ItemType constant this is ItemCategory.of(type.itemClass); enchanted items copy their
     * parent's category.
     */
    public final ItemCategory category;
    /** The item an enchanted item was made from; null for a plain item. */
    public final Item parent;
    /** The classes that may use the item, or null for all; requiredClasses and allowedClasses are the same list. */
    public final List<CharacterClass> classes;
    public final List<CharacterClass> requiredClasses;
    public final List<CharacterClass> allowedClasses;
    /**
     * levelReq always holds the same number. Constants given only an id and a category have level
     * 0.
     */
    public final int level;
    public final int levelReq;
    /**
     * For a plain-valued constant, at most one of attack, armor, slots or the wand damage comes
     * from power. Only defense can come from power alongside attack, for MELEE items.
     */
    public final int attack;
    public final int defense;
    public final int armor;
    public final int minDamage;
    public final int maxDamage;
    /**
     * Always 0 for plain-valued constants; bonuses below copy magic, melee, shielding and
     * distance.
     */
    public final int speed;
    public final int magic;
    public final int melee;
    public final int shielding;
    public final int distance;
    public final int slots;
    /**
     * Always equal to slots.
     */
    public final int capacity;
    public final boolean twoHanded;
    public final boolean stackable;
    /**
     * Taken from ItemType.stackAmount. Otherwise it is 500 for ammunition, 100 for the other
     * stacking categories and 1 for everything else.
     */
    public final int maxStack;
    /** Stacks of more than 100. */
    public final boolean largeStack;
    /**
     * Always true, whatever the source.
     */
    public final boolean depotable;
    /**
     * Taken from ItemType.sellableOnMarket, and true for every plain-valued constant.
     */
    public final boolean tradeable;
    /** Listed in the hunting assistant's loot grid. */
    public final boolean listed;
    /** Tokens an enchantment costs; 0 for an item that has no enchanted forms. */
    public final int enchantPrice;
    /** Order in the weapon wheel; 0 keeps the category and id order. */
    public final int sortOrder;
    /**
     * For an ItemType constant, Element.of(type.damageType). For the others it is the element
     * argument, which is null where none is given.
     */
    public final Element element;
    /** The element glow of an enchanted item, else null. */
    public final Element effect;
    /** The element of a rune's hit, else null. */
    public final Element magicEffect;
    /**
     * At most one entry, PHYSICAL, present only when the type's physicalResistance is above 0;
     * null otherwise, including for all plain-valued constants.
     */
    public final List<Resistance> resistances;
    /**
     * The four bonuses mirror melee, distance, magic and shielding in that pairing; note that
     * strengthBonus holds magic.
     */
    public final int attackBonus;
    public final int rangedBonus;
    /**
     * Never anything but 0.
     */
    public final int healthBonus;
    public final int strengthBonus;
    public final int defenseBonus;
    /**
     * For an ItemType constant this comes from type.hasProjection(); otherwise it is true only for
     * ammunition and runes.
     */
    private final boolean projectile;
    /**
     * The ItemType a constant was built from. It is null for plain-valued constants, and enchanted
     * forms reuse their parent's, which is how they get the parent's stats.
     */
    private final ItemType twin;

    Item(ItemType type) {
        // Passes 0 for power, since the private constructor reads every stat from the type when
        // one is given, and passes no parent.
        this(type, type.id, ItemCategory.of(type.itemClass), type.level, 0, Element.of(type.damageType), null);
    }

    /**
     * Level and power are 0 and there is no element, so the item has no stats besides what its
     * category fixes, such as stacking.
     */
    Item(int id, ItemCategory category) {
        this(null, id, category, 0, 0, null, null);
    }

    Item(int id, ItemCategory category, int level, int power) {
        this(null, id, category, level, power, null, null);
    }

    Item(int id, ItemCategory category, int level, int power, Element element) {
        this(null, id, category, level, power, element, null);
    }

    /** The enchanted form of an item: its stats, the element's damage and glow. */
    Item(int id, Item parent, Element element) {
        // Reads the parent's twin, category and level, so the parent must already be built. That
        // is why enchanted constants come after their parents.
        this(parent.twin, id, parent.category, parent.level, 0, element, parent);
    }

    /**
     * With a type, every stat is read from it. Without one, power is the stat of the category:
     * attack of a weapon or ammunition, the maximum damage of a wand, armor of armor, defense of a
     * shield, slots of a backpack. An enchanted item has its parent's type and the element.
     */
    private Item(ItemType type, int id, ItemCategory category, int level, int power, Element element, Item parent) {
        this.id = id;
        this.itemId = id;
        this.category = category;
        this.level = level;
        this.levelReq = level;
        this.element = element;
        this.twin = type;
        this.parent = parent;
        // Only an enchanted item has an effect; for it, effect is the same element as element.
        this.effect = parent != null ? element : null;
        // sortOrder, listed, depotable and healthBonus are the same for every item.
        this.sortOrder = 0;
        this.listed = true;
        this.depotable = true;
        this.healthBonus = 0;
        // name() is usable here because the Enum constructor has already stored the constant's
        // name. Only documents get text.
        this.text = category == ItemCategory.DOCUMENT ? displayText(name()) : null;
        if (type != null) {
            // An enchanted item's name joins the element's displayName, a space and the parent
            // type's name. This path requires a non-null element whenever parent is set.
            this.name = parent != null ? element.displayName + " " + type.name : type.name;
            this.iconName = type.spriteName;
            // A null list from the type stays null, meaning every class may use the item.
            this.classes = classesOf(type.skillTypesAllowed);
            this.attack = type.attack;
            this.defense = type.defense;
            this.armor = type.armor;
            this.minDamage = type.minDamage;
            this.maxDamage = type.maxDamage;
            this.speed = type.speed;
            this.magic = type.magic;
            this.melee = type.melee;
            this.shielding = type.shielding;
            this.distance = type.distance;
            this.slots = type.slots;
            this.twoHanded = type.twoHanded;
            this.stackable = type.stackable;
            this.maxStack = type.stackAmount;
            this.tradeable = type.sellableOnMarket;
            this.projectile = type.hasProjection();
            // Builds a fresh one-element list per constant.
            this.resistances = type.physicalResistance > 0
                    ? Collections.singletonList(new Resistance(Element.PHYSICAL, type.physicalResistance)) : null;
        } else {
            // MAGIC is left out of weapon on purpose: wands get damage rather than attack, so
            // CHILL_WAND has attack 0.
            boolean weapon = category == ItemCategory.MELEE || category == ItemCategory.DISTANCE;
            // Only these four categories stack. DOCUMENT and the equipment categories keep a
            // maxStack of 1.
            boolean stacks = category == ItemCategory.AMMUNITION || category == ItemCategory.RUNE
                    || category == ItemCategory.REGULAR || category == ItemCategory.CREATURE_PRODUCT;
            this.name = displayText(name());
            // Plain-valued items use their id as the image region name, so NIGHTFALL_AXE uses
            // "10079".
            this.iconName = String.valueOf(id);
            // MELEE items are for Melee, DISTANCE for Distance, and MAGIC for both Magic and
            // Healer. Any other category gets null, meaning all classes.
            this.classes = category == ItemCategory.MELEE ? Collections.singletonList(CharacterClass.Melee)
                    : category == ItemCategory.DISTANCE ? Collections.singletonList(CharacterClass.Distance)
                    : category == ItemCategory.MAGIC ? Arrays.asList(CharacterClass.Magic, CharacterClass.Healer) : null;
            this.attack = weapon || category == ItemCategory.AMMUNITION ? power : 0;
            // Integer division halves power for melee weapons: RELIC_SWORD with power 40 gets
            // defense 20, and an odd 7 would give 3.
            this.defense = category == ItemCategory.SHIELD ? power : category == ItemCategory.MELEE ? power / 2 : 0;
            this.armor = category == ItemCategory.ARMOR || category == ItemCategory.HELMET
                    || category == ItemCategory.LEGS || category == ItemCategory.BOOTS ? power : 0;
            // Half of power is rounded down, so a wand's minimum damage is never above its
            // maximum.
            this.minDamage = category == ItemCategory.MAGIC ? power / 2 : 0;
            this.maxDamage = category == ItemCategory.MAGIC ? power : 0;
            this.speed = 0;
            this.magic = 0;
            this.melee = 0;
            this.shielding = 0;
            this.distance = 0;
            this.slots = category == ItemCategory.BACKPACK ? power : 0;
            // The name decides this, so a DISTANCE constant added with a name ending in CROSSBOW
            // becomes two-handed and uses bolts.
            this.twoHanded = category == ItemCategory.DISTANCE && name().endsWith("CROSSBOW");
            this.stackable = stacks;
            // Ammunition is checked first, because it also counts in stacks and would otherwise
            // get only 100.
            this.maxStack = category == ItemCategory.AMMUNITION ? 500 : stacks ? 100 : 1;
            this.tradeable = true;
            this.projectile = category == ItemCategory.AMMUNITION || category == ItemCategory.RUNE;
            this.resistances = null;
        }
        // These are copied after the branch because name and iconName are set on both paths, and
        // the final fields must be assigned before they can be read.
        this.displayName = name;
        this.title = name;
        this.animationKey = iconName;
        this.requiredClasses = classes;
        this.allowedClasses = classes;
        this.capacity = slots;
        // Strictly above 100, so ammunition with 500 counts but a stack capped at 100 does not.
        this.largeStack = stackable && maxStack > 100;
        // Non-runes get null even when they have an element, such as FLARE_BOLT with FIRE.
        this.magicEffect = category == ItemCategory.RUNE ? element : null;
        // The Supremacy weapons are the ones with enchanted forms below.
        this.enchantPrice = parent == null && name().startsWith("SUPREMACY_") && (category == ItemCategory.MELEE
                || category == ItemCategory.DISTANCE || category == ItemCategory.MAGIC) ? Math.max(1, level / 10) : 0;
        // These read fields already assigned above. Every plain-valued constant therefore gets 0
        // for all four.
        this.attackBonus = melee;
        this.rangedBonus = distance;
        this.strengthBonus = magic;
        this.defenseBonus = shielding;
    }

    /** "FOUR_LEAF_CLOVER" gives "Four Leaf Clover" (the tables' display text of a constant name). */
    static String displayText(String constant) {
        // Each underscore-separated part is lowercased and has its first character uppercased,
        // joined by single spaces. "CHEST_KEY_1" gives "Chest Key 1", since uppercasing a digit
        // leaves it unchanged.
        StringBuilder text = new StringBuilder();
        for (String word : constant.toLowerCase().split("_")) {
            if (text.length() > 0) text.append(' ');
            text.append(java.lang.Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return text.toString();
    }

    private static List<CharacterClass> classesOf(List<SkillType> skills) {
        // A null list passes through as null, keeping the meaning "all classes".
        if (skills == null) return null;
        List<CharacterClass> classes = new ArrayList<>();
        for (SkillType skill : skills) {
            // Each SkillType id is mapped with CharacterClass.fromCode, keeping the order of the
            // type's list.
            classes.add(CharacterClass.fromCode(skill.id));
        }
        return classes;
    }

    private static List<Item> of(List<ItemType> types) {
        List<Item> items = new ArrayList<>();
        for (ItemType type : types) {
            // Matches by constant name. valueOf throws IllegalArgumentException if an ItemType in
            // the list has no Item constant of the same name. This runs while the static lists are
            // set up, after every constant is built.
            items.add(valueOf(type.name()));
        }
        return items;
    }

    /** The item with this id, or null. */
    public static Item fromId(int id) {
        // A linear scan over all constants on each call. It returns null for an id that no
        // constant has.
        for (Item item : values()) {
            if (item.id == id) return item;
        }
        return null;
    }

    /** The same as fromId. */
    public static Item forId(int id) {
        return fromId(id);
    }

    /** The item made by enchanting the given item with the element, or null if there is none. */
    public static Item getEnchanted(Item item, Element element) {
        // Scans every constant for one whose parent is the item and whose effect is the element.
        // getEnchanted(SUPREMACY_SWORD, Element.ICE) gives ICE_SUPREMACY_SWORD. A null item, or an
        // item that is itself enchanted, gives null.
        for (Item enchanted : values()) {
            if (enchanted.parent != null && enchanted.parent == item && enchanted.effect == element) return enchanted;
        }
        return null;
    }

    /** True for an item that enchanted items were made from. */
    public boolean isDerived() {
        // Among the constants here, this is true exactly for SUPREMACY_AXE, SUPREMACY_BOW,
        // SUPREMACY_CROSSBOW, SUPREMACY_SWORD and SUPREMACY_WAND. It scans all constants on each
        // call.
        for (Item item : values()) {
            if (item.parent == this) return true;
        }
        return false;
    }

    public boolean isEnchantable() {
        // An enchanted item is not enchantable again, since the constructor gives any item with a
        // parent an enchantPrice of 0.
        return enchantPrice > 0 && parent == null;
    }

    public boolean stackable() {
        return stackable;
    }

    public boolean isPotion() {
        // Based only on category, so an item's name plays no part here.
        return category == ItemCategory.MANA || category == ItemCategory.HEALTH || category == ItemCategory.BLENDED;
    }

    public boolean isRune() {
        return category == ItemCategory.RUNE;
    }

    /** Runes and ammunition that fly to their target. */
    public boolean isProjectile() {
        return projectile;
    }

    public boolean isArrow() {
        // Decided by the constant name within AMMUNITION, so FLASH_ARROW counts as an arrow and
        // FLARE_BOLT does not.
        return category == ItemCategory.AMMUNITION && name().endsWith("ARROW");
    }

    public boolean isBolt() {
        return category == ItemCategory.AMMUNITION && name().endsWith("BOLT");
    }

    /** Arrows, the ammunition of bows. */
    public boolean isStandardAmmo() {
        return isArrow();
    }

    /** Bolts, the ammunition of crossbows. */
    public boolean isAlternateAmmo() {
        return isBolt();
    }

    /** True for a crossbow, which shoots bolts. */
    public boolean usesAlternateAmmo() {
        // Crossbows are told apart from bows by twoHanded. For ItemType items that flag comes from
        // the type, and for plain-valued ones from a name ending in CROSSBOW.
        return category == ItemCategory.DISTANCE && twoHanded;
    }

    /** Runes are used on a target. */
    public boolean isTargeted() {
        return isRune();
    }

    /** Ball and field runes may be aimed at a place instead of a target, except in the tutorial. */
    public boolean canCastWithoutTarget(boolean tutorial) {
        // Runes whose names end in _BALL, and MAGIC_FIELD, qualify; in the tutorial nothing does.
        // EARTH_BALL outside the tutorial gives true, while ICE_BLAST gives false, since its name
        // ends in _BLAST.
        return !tutorial && isRune() && (name().endsWith("_BALL") || this == MAGIC_FIELD);
    }
}
