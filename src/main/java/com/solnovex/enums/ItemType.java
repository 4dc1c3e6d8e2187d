package com.solnovex.enums;

import java.util.Arrays;
import java.util.List;

public enum ItemType {

	// Regular items
	COIN(ItemBuilder.createStackable(9999, ItemClass.REGULAR, "Gem", 100, 0)),
	
	/**
	 * Three entries share the display name "Crude Stone", and the next ones share "Stone" and
	 * "Polished Stone", so name is not a unique key. Only id tells them apart, and getById matches
	 * on id alone.
	 */
	CRUDE_GREEN_STONE(ItemBuilder.createStackable(2001, ItemClass.REGULAR, "Crude Stone", 100, 0)),
	CRUDE_RED_STONE(ItemBuilder.createStackable(2002, ItemClass.REGULAR, "Crude Stone", 100, 0)),
	CRUDE_BLACK_STONE(ItemBuilder.createStackable(2003, ItemClass.REGULAR, "Crude Stone", 100, 0)),
	GRAY_STONE(ItemBuilder.createStackable(2004, ItemClass.REGULAR, "Stone", 100, 0)),
	GREEN_STONE(ItemBuilder.createStackable(2005, ItemClass.REGULAR, "Stone", 100, 0)),
	BLUE_STONE(ItemBuilder.createStackable(2006, ItemClass.REGULAR, "Stone", 100, 0)),
	POLISHED_PURPLE_STONE(ItemBuilder.createStackable(2007, ItemClass.REGULAR, "Polished Stone", 100, 0)),
	POLISHED_YELLOW_STONE(ItemBuilder.createStackable(2008, ItemClass.REGULAR, "Polished Stone", 100, 0)),
	POLISHED_RED_STONE(ItemBuilder.createStackable(2009, ItemClass.REGULAR, "Polished Stone", 100, 0)),
	/**
	 * Declaration order and id order differ here: 3024 sits among the 2000s. values(), and
	 * therefore getById's scan, follow declaration order, not id order.
	 */
	DWARVIN_SKULL(ItemBuilder.createStackable(3024, ItemClass.REGULAR, "Dwarvin Skull", 100, 0)),
	
	MYSTIC_TRINKET(ItemBuilder.createStackable(2010, ItemClass.REGULAR, "Mystic Trinket", 100, 0)),
	BAT_WING(ItemBuilder.createStackable(2011, ItemClass.REGULAR, "Bat Wing", 100, 0)),
	SCYTHE(ItemBuilder.createStackable(2012, ItemClass.REGULAR, "Scythe", 100, 0)),
	GRIM_REAPER_HOOD(ItemBuilder.createStackable(2013, ItemClass.REGULAR, "Grim Reaper Hood", 100, 0)),
	STOLEN_PRESENT(ItemBuilder.createStackable(2014, ItemClass.REGULAR, "Stolen Present", 100, 0)),

	// Currency and other regular items
	GOLD(ItemBuilder.createStackableSellable(3000, ItemClass.REGULAR, "Gold", 1, 0, false)),
	/**
	 * Like GOLD just above, this is built with createStackableSellable and false, so
	 * sellableOnMarket ends false while stackable is true. Its stackAmount is 1 rather than the
	 * 100 passed for the surrounding stackables.
	 */
	PLATINUM(ItemBuilder.createStackableSellable(3003, ItemClass.REGULAR, "Platinum", 1, 0, false)),
	NECROMANCY_WITHCRAFT(ItemBuilder.createStackable(3002, ItemClass.REGULAR, "Necromancy Witchcraft", 100, 0)),
	DRAGON_EGG(ItemBuilder.createStackable(3001, ItemClass.REGULAR, "Dragon Egg", 100, 0)),
	ROTTEN_DRAGON_EGG(ItemBuilder.createStackable(3023, ItemClass.REGULAR, "Rotten Dragon Egg", 100, 0)),
	HYDRA_EGG(ItemBuilder.createStackable(3004, ItemClass.REGULAR, "Hydra Egg", 100, 0)),
	SPIDER_POISON(ItemBuilder.createStackable(3020, ItemClass.REGULAR, "Spider Poison", 100, 0)),
	WITCH_FINGER(ItemBuilder.createStackable(3021, ItemClass.REGULAR, "Witch Finger", 100, 0)),
	EYE(ItemBuilder.createStackable(3022, ItemClass.REGULAR, "Eye", 100, 0)),
	RITUAL_SCROLL(ItemBuilder.createStackable(3025, ItemClass.REGULAR, "Ritual Scroll", 100, 0)),
	TURAMAK_BEARD(ItemBuilder.createStackable(3005, ItemClass.REGULAR, "Turamak Beard", 100, 0)),
	TURAMAK_CHARM(ItemBuilder.createStackable(3006, ItemClass.REGULAR, "Turamak Charm", 100, 0)),
	TURAMAK_CLOTH(ItemBuilder.createStackable(3007, ItemClass.REGULAR, "Turamak Cloth", 100, 0)),
	BROKEN_TALISMAN(ItemBuilder.createStackable(3008, ItemClass.REGULAR, "Broken Talisman", 100, 0)),
	FATE_TOKEN(ItemBuilder.createStackable(3010, ItemClass.REGULAR, "Fate Token", 100, 0)),
	BRAVE_TOKEN(ItemBuilder.createStackable(3011, ItemClass.REGULAR, "Brave Token", 100, 0)),
	WARRIOR_TOKEN(ItemBuilder.createStackable(3012, ItemClass.REGULAR, "Warrior Token", 100, 0)),
	FIGHER_TOKEN(ItemBuilder.createStackable(3013, ItemClass.REGULAR, "Fighter Token", 100, 0)),
	WISDOM_TOKEN(ItemBuilder.createStackable(3014, ItemClass.REGULAR, "Wisdom Token", 100, 0)),
	VITALITY_TOKEN(ItemBuilder.createStackable(3015, ItemClass.REGULAR, "Vitality Token", 100, 0)),
	HERO_TOKEN(ItemBuilder.createStackable(3016, ItemClass.REGULAR, "Hero Token", 100, 0)),
	UNDEAD_TOKEN(ItemBuilder.createStackable(3018, ItemClass.REGULAR, "Undead Token", 100, 0)),
	HELL_TOKEN(ItemBuilder.createStackable(3017, ItemClass.REGULAR, "Hell Token", 100, 0)),
	COLD_TOKEN(ItemBuilder.createStackable(3019, ItemClass.REGULAR, "Cold Token", 100, 0)),
	SUPREMACY_TOKEN(ItemBuilder.createStackable(3026, ItemClass.REGULAR, "Supremacy Token", 100, 0)),
		
	// Necklaces
	// Class                   ID    Name                 Armor    Level    Speed
	SCARF(ItemBuilder.createNecklace       (3061, "Scarf",             1,       0)),
	/**
	 * createNecklaceWithSpeed maps (3062, "Fur Neck", 0, 5, 5) to armor 0, level 5, speed 5. It is
	 * the only necklace built with a speed, so every other necklace keeps speed 0.
	 */
	FUR_NECK(ItemBuilder.createNecklaceWithSpeed (3062, "Fur Neck",       0,       5,       5)),
    STAR_BANDANA(ItemBuilder.createNecklace       (3064, "Star Bandana",      2,       10)),
    SKULL_BANDANA(ItemBuilder.createNecklace       (3063, "Skull Bandana",     3,       10)),
    HAWK_BANDANA(ItemBuilder.createNecklace       (3065, "Hawk Bandana",      4,       20)),
    COWBOY_BANDANA(ItemBuilder.createNecklace       (3066, "Cowboy Bandana",    4,       20)),
		
		
	// Helmets
	// Class                  ID    Name             Armor    Level    PhyResist    Skill
	CHAIN_HELMET(ItemBuilder.createHelmet         (3105, "Chain Helmet", 1,       0)),
	/**
	 * Plain helmets pass only armor and level, so physicalResistance stays 0 and skillTypesAllowed
	 * stays null despite the header columns. SOLDIER_HELMET, for example, ends with armor 2 and
	 * level 5.
	 */
	SOLDIER_HELMET(ItemBuilder.createHelmet         (3103, "Soldier Helmet", 2,       5)),
	VIKING_HELMET(ItemBuilder.createHelmet         (3111, "Viking Helmet", 3,      10)),
	GLADIATOR_HELMET(ItemBuilder.createHelmet         (3104, "Gladiator Helmet", 4,      15)),
	DARK_HELMET(ItemBuilder.createHelmet         (3102, "Dark Helmet", 5,       20)),
	KNIGHT_HELMET(ItemBuilder.createHelmet         (3107, "Knight Helmet", 6,       30)),
	IRON_HELMET(ItemBuilder.createHelmet         (3101, "Iron Helmet", 7,       40)),
	DRAGON_HELMET(ItemBuilder.createHelmet         (3106, "Dragon Helmet", 8,       50)),
	GUARDIAN_HELMET(ItemBuilder.createHelmet         (3110, "Guardian Helmet", 9,       75)),
	BLACK_HELMET(ItemBuilder.createHelmet         (3108, "Black Helmet", 10,     90)),
	VAMPIRE_HELMET(ItemBuilder.createHelmet         (3112, "Vampire Helmet", 11,     110)),
	ROYAL_HELMET(ItemBuilder.createHelmet         (3109, "Royal Helmet", 12,      130)),
	FROST_HELMET(ItemBuilder.createHelmet         (3113, "Frost Helmet", 13,     150)),
	HELL_HELMET(ItemBuilder.createHelmet         (3114, "Hell Helmet", 14,    200)),
			
	// Powerful Helmets
    GLOOM_HELMET(ItemBuilder.createHelmetWithSkills   (3115, "Gloom Helmet", 6, 50, 2,
            Arrays.asList(SkillType.Melee))),
    /**
     * createHelmetWithSkills stores the fifth argument as physicalResistance and the list as
     * skillTypesAllowed. Traced for this row: armor 9, level 110, physicalResistance 3, skills
     * [Melee].
     */
    ORIENTAL_HELMET(ItemBuilder.createHelmetWithSkills   (3116, "Oriental Helmet", 9, 110, 3,
            Arrays.asList(SkillType.Melee))),
    GROOVED_HELMET(ItemBuilder.createHelmetWithSkills   (3117, "Grooved Helmet", 12, 200, 5,
            Arrays.asList(SkillType.Melee))),
		
	//Backpacks
	// Class                    ID     Name              Slots     Level
	GREEN_BACKPACK(ItemBuilder.createBackpack       (3201, "Green Backpack", 15,       0)),
	BROWN_BACKPACK(ItemBuilder.createBackpack       (3202, "Brown Backpack", 20,       0)),
	BLUE_BACKPACK(ItemBuilder.createBackpack       (3203, "Blue Backpack", 25,       0)),
	YELLOW_BACKPACK(ItemBuilder.createBackpack       (3204, "Yellow Backpack", 30,     0)),
	GRAY_BACKPACK(ItemBuilder.createBackpack       (3205, "Gray Backpack", 35,        0)),
	SKY_BACKPACK(ItemBuilder.createBackpack       (3206, "Sky Backpack", 40,        0)),
	RED_BACKPACK(ItemBuilder.createBackpack       (3207, "Red Backpack", 45,         0)),
	WHITE_BACKPACK(ItemBuilder.createBackpack       (3209, "White Backpack", 50,       0)),
	VAMPIRE_BACKPACK(ItemBuilder.createBackpack       (3212, "Vampire Backpack", 55,     0)),
	DEMON_BACKPACK(ItemBuilder.createBackpack       (3210, "Demon Backpack", 60,       0)),
	FROST_BACKPACK(ItemBuilder.createBackpack       (3213, "Frost Backpack", 65,       0)),
			
	//ARMOR
	// Class                 ID    Name              Armor    Level    PhyResist    Speed    Shielding    Melee    Magic    Distance    Skill(s)
	CHAIN_ARMOR(ItemBuilder.createArmor         (3305, "Chain Armor",   5,       0)),
	SOLDIER_ARMOR(ItemBuilder.createArmor         (3303, "Soldier Armor", 6,       5)),
	VIKING_ARMOR(ItemBuilder.createArmor         (3311, "Viking Armor",  7,      10)),
	GLADIATOR_ARMOR(ItemBuilder.createArmor         (3304, "Gladiator Armor", 8,      15)),
	DARK_ARMOR(ItemBuilder.createArmor         (3302, "Dark Armor",     9,      20))           ,
	KNIGHT_ARMOR(ItemBuilder.createArmor         (3307, "Knight Armor", 10,     30)),
	IRON_ARMOR(ItemBuilder.createArmor         (3301, "Iron Armor",    11,    40)),
	DRAGON_ARMOR(ItemBuilder.createArmor         (3306, "Dragon Armor",  12,     50)),
	GUARDIAN_ARMOR(ItemBuilder.createArmor         (3310, "Guardian Armor", 13,    75)),
	BLACK_ARMOR(ItemBuilder.createArmor         (3308, "Black Armor",  14,     90)),
    VAMPIRE_ARMOR(ItemBuilder.createArmor         (3312, "Vampire Armor",  15,     110)),
	ROYAL_ARMOR(ItemBuilder.createArmor         (3309, "Royal Armor",  16,      130)),
	FROST_ARMOR(ItemBuilder.createArmor         (3313, "Frost Armor",  17,       150)),
	HELL_ARMOR(ItemBuilder.createArmor         (3314, "Hell Armor",    18,    200)),
	// Powerful Armors
    GLOOM_ARMOR(ItemBuilder.createArmorWithSkills   (3324, "Gloom Armor", 10, 50, 3, 0, 1,
            0, 0, 0, Arrays.asList(SkillType.Melee))),
    /**
     * The argument order is armor, level, physicalResistance, speed, shielding, melee, magic,
     * distance, skills. For this row that gives armor 13, level 110, physicalResistance 5, speed
     * 0, shielding 2, melee 0, magic 0, distance 0, skills [Melee].
     */
    ORIENTAL_ARMOR(ItemBuilder.createArmorWithSkills   (3325, "Oriental Armor", 13, 110, 5, 0,
            2, 0, 0, 0, Arrays.asList(SkillType.Melee))),
    GROOVED_ARMOR(ItemBuilder.createArmorWithSkills   (3326, "Grooved Armor", 15, 200, 8, 0,
            3, 0, 0, 0, Arrays.asList(SkillType.Melee))),
    // Powerful Armors with skill
    WARRIOR_ARMOR(ItemBuilder.createArmorWithSkills   (3317, "Warrior Armor", 12, 50, 0, 0, 1,
            1, 0, 0, Arrays.asList(SkillType.Melee))),
    /**
     * This group swaps physicalResistance for melee bonuses. SPIKE_ARMOR ends with armor 15, level
     * 110, physicalResistance 0, shielding 2 and melee 2, with skills [Melee].
     */
    SPIKE_ARMOR(ItemBuilder.createArmorWithSkills   (3320, "Spike Armor", 15, 110, 0, 0, 2,
            2, 0, 0, Arrays.asList(SkillType.Melee))),
    SUPERIOR_ARMOR(ItemBuilder.createArmorWithSkills   (3323, "Superior Armor", 18, 200, 0,
            0, 3, 3, 0, 0, Arrays.asList(SkillType.Melee))),
    /**
     * Plates carry speed 5 and a distance bonus: RANGER_PLATE is armor 8, level 50, speed 5,
     * distance 1, skills [Distance]. The capes below follow the same shape, putting the bonus in
     * magic and allowing Magic and Healer.
     */
    RANGER_PLATE(ItemBuilder.createArmorWithSkills   (3316, "Ranger Plate", 8, 50, 0, 5, 0,
            0, 0, 1, Arrays.asList(SkillType.Distance))),
    DARK_PLATE(ItemBuilder.createArmorWithSkills   (3319, "Dark Plate", 10, 110, 0, 5, 0,
            0, 0, 2, Arrays.asList(SkillType.Distance))),
    SUPREME_PLATE(ItemBuilder.createArmorWithSkills   (3322, "Supreme Plate", 14, 200, 0,
            5, 0, 0, 0, 3, Arrays.asList(SkillType.Distance))),
    PURPLE_CAPE(ItemBuilder.createArmorWithSkills   (3315, "Purple Cape", 8, 50, 0, 5, 0, 0,
            1, 0, Arrays.asList(SkillType.Magic, SkillType.Healer))),
    WIZARD_CAPE(ItemBuilder.createArmorWithSkills   (3318, "Wizard Cape", 10, 110, 0, 5, 0, 0,
            2, 0, Arrays.asList(SkillType.Magic, SkillType.Healer))),
    DIVINE_CAPE(ItemBuilder.createArmorWithSkills   (3321, "Divine Cape", 14, 200, 0, 5, 0, 0,
            3, 0, Arrays.asList(SkillType.Magic, SkillType.Healer))),
			
	//SHIELD
	// 	                          Class              ID       Name              Defense    Level    Shielding
	WOODEN_SHIELD(ItemBuilder.createShield       (3415, "Wooden Shield", 4,       0, 0)),
	/**
	 * createShield puts the third argument into defense, not armor, so armor stays 0. It always
	 * sets skillTypesAllowed to Melee and Distance. CHAIN_SHIELD ends with defense 12, level 0,
	 * shielding 0.
	 */
	CHAIN_SHIELD(ItemBuilder.createShield       (3405, "Chain Shield", 12,       0, 0)), 
	SOLDIER_SHIELD(ItemBuilder.createShield       (3403, "Soldier Shield", 14,      5, 0)),
	VIKING_SHIELD(ItemBuilder.createShield       (3411, "Viking Shield", 16,      10, 0)),
	GLADIATOR_SHIELD(ItemBuilder.createShield       (3404, "Gladiator Shield", 18,    15, 0)),
	DARK_SHIELD(ItemBuilder.createShield       (3402, "Dark Shield", 20,       20, 1)),
	KNIGHT_SHIELD(ItemBuilder.createShield       (3407, "Knight Shield", 22,     30, 1)),
	IRON_SHIELD(ItemBuilder.createShield       (3401, "Iron Shield", 24,      40, 1)),
	DRAGON_SHIELD(ItemBuilder.createShield       (3406, "Dragon Shield", 26,     50, 2)),
	GUARDIAN_SHIELD(ItemBuilder.createShield       (3410, "Guardian Shield", 28,   75, 2)),
	BLACK_SHIELD(ItemBuilder.createShield       (3408, "Black Shield", 30,     90, 3)),
	VAMPIRE_SHIELD(ItemBuilder.createShield       (3412, "Vampire Shield", 32,     110, 3)),
	ROYAL_SHIELD(ItemBuilder.createShield       (3409, "Royal Shield", 36,     130, 3)),
    FROST_SHIELD(ItemBuilder.createShield       (3413, "Frost Shield", 40,      150, 4)),
    HELL_SHIELD(ItemBuilder.createShield       (3414, "Hell Shield", 42,     200, 4)),
			
	// SHIELD USED ON MAGIC
	//                              class                          ID       Name                    Defense    Level    Magic
	APPRENTICE_SPELLBOOK(ItemBuilder.createMagicShield  (3455, "Apprentice Spellbook", 16,       20, 1)),
	MYSTIC_SPELLBOOK(ItemBuilder.createMagicShield  (3456, "Mystic Spellbook", 18,       30, 1)),
	DARK_SPELLBOOK(ItemBuilder.createMagicShield  (3457, "Dark Spellbook", 20,          40, 1)),
	HOLY_SPELLBOOK(ItemBuilder.createMagicShield  (3458, "Holy Spellbook", 16,         50, 2)),
	ICE_SPELLBOOK(ItemBuilder.createMagicShield  (3464, "Ice Spellbook", 20,          60, 2)),
	SHINY_SPELLBOOK(ItemBuilder.createMagicShield  (3459, "Shiny Spellbook", 22,        75, 2)),
	CLERIC_SPELLBOOK(ItemBuilder.createMagicShield  (3460, "Cleric Spellbook", 16,       90, 3)),
	WITCHCRAFT_SPELLBOOK(ItemBuilder.createMagicShield  (3462, "Witchcraft Spellbook", 20,    110, 3)),
	DEMON_SPELLBOOK(ItemBuilder.createMagicShield  (3461, "Demon Spellbook", 24,        130, 3)),
	FROST_SPELLBOOK(ItemBuilder.createMagicShield  (3463, "Frost Spellbook", 16,       150, 4)),
				
	//ITEMS THAT USE LEGS
	//                 Class                   ID    Name              Armor    Level
	CHAIN_LEGS(ItemBuilder.createLegs       (3505, "Chain Legs", 1,       0)),
	SOLDIER_LEGS(ItemBuilder.createLegs       (3503, "Soldier Legs", 2,       5)),
	VIKING_KILT(ItemBuilder.createLegs       (3511, "Viking Kilt", 3,        10)),
	GLADIATOR_KILT(ItemBuilder.createLegs       (3504, "Gladiator Kilt", 4,      15)),
	DARK_LEGS(ItemBuilder.createLegs       (3502, "Dark Legs", 5,            20)),
	KNIGHT_LEGS(ItemBuilder.createLegs       (3507, "Knight Legs", 6,       30)),
	IRON_LEGS(ItemBuilder.createLegs       (3501, "Iron Legs", 7,             40)),
	DRAGON_LEGS(ItemBuilder.createLegs       (3506, "Dragon Legs", 8,        50)),
	GUARDIAN_LEGS(ItemBuilder.createLegs       (3510, "Guardian Legs", 9,       75)),
	BLACK_LEGS(ItemBuilder.createLegs       (3508, "Black Legs", 10,          90)),
	VAMPIRE_LEGS(ItemBuilder.createLegs       (3512, "Vampire Legs", 11,           110)),
	ROYAL_LEGS(ItemBuilder.createLegs       (3509, "Royal Legs", 12,            130)),
	FROST_LEGS(ItemBuilder.createLegs       (3513, "Frost Legs", 13,            150)),
	HELL_LEGS(ItemBuilder.createLegs       (3514, "Hell Legs", 14,       200)),
	// POWERFUL LEGS
    GLOOM_LEGS(ItemBuilder.createLegsWithSkills   (3515, "Gloom Legs", 6, 50, 2, Arrays
            .asList(SkillType.Melee))),
    /**
     * createLegsWithSkills adds physicalResistance and a skill list. ORIENTAL_LEGS is armor 9,
     * level 110, physicalResistance 4, skills [Melee].
     */
    ORIENTAL_LEGS(ItemBuilder.createLegsWithSkills   (3516, "Oriental Legs", 9, 110, 4,
            Arrays.asList(SkillType.Melee))),
    GROOVED_LEGS(ItemBuilder.createLegsWithSkills   (3517, "Grooved Legs", 12, 200, 6,
            Arrays.asList(SkillType.Melee))),		
			
	// Rings
	//                        Class                   ID       Name              Level    Armor    Speed    Shielding    Melee    Magic    Distance    Skills
	CRUDE_RING(ItemBuilder.createRing       (3611, "Crude Ring", 5,       1, 0, 0, 0, 0, 0, null)),
	OLD_RING(ItemBuilder.createRing       (3601, "Old Ring", 10,           2, 0, 0, 0, 0, 0, null)),
	/**
	 * The column order is level, armor, speed, shielding, melee, magic, distance. INSTANT_RING is
	 * therefore level 80 with speed 5 and every other bonus 0, and its list is null.
	 */
	INSTANT_RING(ItemBuilder.createRing       (3602, "Instant Ring", 80,    0, 5, 0, 0, 0, 0, null)),
	PIERCING_RING(ItemBuilder.createRing       (3603, "Piercing Ring", 80,   0, 0, 0, 0, 0, 2,  
	        Arrays.asList(SkillType.Distance))),
	/**
	 * The 2 in the shielding column gives shielding 2. The two-element list lets both Melee and
	 * Distance use this ring.
	 */
	PROTECTION_RING(ItemBuilder.createRing       (3604, "Protection Ring", 80,  0, 0, 2, 0, 0, 0, 
	        Arrays.asList(SkillType.Melee, SkillType.Distance))),
	SHIVER_RING(ItemBuilder.createRing       (3605, "Shiver Ring", 80,         0, 0, 0, 0, 2, 0, 
	        Arrays.asList(SkillType.Magic, SkillType.Healer))),
	SLASH_RING(ItemBuilder.createRing       (3606, "Slash Ring", 80,           0, 0, 0, 2, 0, 0, 
	        Arrays.asList(SkillType.Melee))),
	FOCUS_RING(ItemBuilder.createRing       (3607, "Focus Ring", 100,          0, 0, 0, 0, 0, 3, 
	        Arrays.asList(SkillType.Distance))),
	GUARDIAN_RING(ItemBuilder.createRing       (3608, "Guardian Ring", 100,      0, 0, 3, 0, 0, 0, 
	        Arrays.asList(SkillType.Melee, SkillType.Distance))),
	SOUL_RING(ItemBuilder.createRing       (3609, "Soul Ring", 100,      0,     0, 0, 0, 3, 0, 
	        Arrays.asList(SkillType.Magic, SkillType.Healer))),
	AGGRESSIVE_RING(ItemBuilder.createRing       (3610, "Aggressive Ring", 100,     0,     0, 0, 3, 0, 0, 
	        Arrays.asList(SkillType.Melee))),
		
	// BOOTS
	//                     Class                     ID       Name        Armor    Speed    Level
	LEATHER_BOOTS(ItemBuilder.createBoots      (3701, "Leather Boots", 1,       0,  0)),
	/**
	 * createBoots takes armor, speed, level in that order. IRON_BOOTS is armor 2, speed 0, level
	 * 40, while HASTY_BOOTS below is armor 0, speed 30, level 0.
	 */
	IRON_BOOTS(ItemBuilder.createBoots      (3702, "Iron Boots", 2,          0,  40)),
	DRAGON_BOOTS(ItemBuilder.createBoots      (3703, "Dragon Boots", 2,       10,  60)),
	ENCHANTED_BOOTS(ItemBuilder.createBoots      (3708, "Enchanted Boots", 0, 0,  100)),
	HASTY_BOOTS(ItemBuilder.createBoots      (3709, "Hasty Boots", 0,        30,  0)),
	FROST_BOOTS(ItemBuilder.createBoots      (3710, "Frost Boots", 3,       15,  150)),
	EARTH_BOOTS(ItemBuilder.createBoots      (3712, "Earth Boots", 4,       10,  150)),
	HELL_BOOTS(ItemBuilder.createBoots      (3711, "Hell Boots", 4,        20,  200)),
			
	// BOW
	//                   Class                      ID       Name              Attack    Level    Two-Handed    Distance    Speed
	TRAINING_BOW(ItemBuilder.createBow      (3800, "Training Bow", 1,       0,   false, 0, 0)),
	BOW(ItemBuilder.createBow      (3801, "Bow", 7,           0,	false, 0, 0)),
	STABLE_BOW(ItemBuilder.createBow      (3802, "Stable Bow", 13,      5,       false, 0, 0)),
	WIRED_BOW(ItemBuilder.createBow      (3803, "Wired Bow", 19,      10,       false, 0, 0)),
	ROSEWOOD_BOW(ItemBuilder.createBow      (3804, "Rosewood Bow", 25,   15,       false, 0, 0)),
	/**
	 * Traced through createBow and createBase: id 3805, spriteName "3805", itemClass DISTANCE,
	 * attack 31, level 20, twoHanded false, distance 0, speed 1, damageType PHYSICAL, skills
	 * [Distance], stackable false, stackAmount 1, sellableOnMarket true.
	 */
	IRON_BOW(ItemBuilder.createBow      (3805, "Iron Bow", 31,       20,          false, 0, 1)),
	NEBULOUS_BOW(ItemBuilder.createBow      (3806, "Nebulous Bow", 37,   30,      false, 0, 1)),
	LIGHT_BOW(ItemBuilder.createBow      (3807, "Light Bow", 41,      40,         false, 0, 1)),
	NATURE_BOW(ItemBuilder.createBow      (3808, "Nature Bow", 43,    50,          false, 1, 2)),
	ICE_BOW(ItemBuilder.createBow      (3814, "Ice Bow", 44,      60,               false, 1, 2)),
	HUNTING_BOW(ItemBuilder.createBow      (3809, "Hunting Bow", 45,     75,          false, 1, 2)),
	SHINNY_BOW(ItemBuilder.createBow      (3810, "Shiny Bow", 47,       90,          false, 2, 2)),
	VAMPIRE_BOW(ItemBuilder.createBow      (3812, "Vampire Bow", 48,    110,          false, 2, 2)),
	DEMON_BOW(ItemBuilder.createBow      (3811, "Demon Bow", 50,   130,                false, 2, 2)),
	FROST_BOW(ItemBuilder.createBow      (3813, "Frost Bow", 51,      150,             false, 2, 3)),
	SUPREMACY_BOW(ItemBuilder.createBow      (3815, "Supremacy Bow", 52,   200,        false, 2, 3)),
	
	//CROSSBOW
	//                           Class                     ID       Name                 Attack    Level    Two-Handed    Distance    Speed
	IRON_CROSSBOW(ItemBuilder.createBow      (3855, "Iron Crossbow", 35,        20,       true, 1, 0)),
	NEBULOUS_CROSSBOW(ItemBuilder.createBow      (3856, "Nebulous Crossbow", 41,     30,    true, 1, 0)),
	LIGHT_CROSSBOW(ItemBuilder.createBow      (3857, "Light Crossbow", 45,        40,       true, 1, 0)),
	NATURE_CROSSBOW(ItemBuilder.createBow      (3858, "Nature Crossbow", 47,      50,        true, 2, 0)),
	ICE_CROSSBOW(ItemBuilder.createBow      (3864, "Ice Crossbow", 48,      60,              true, 2, 0)),
	HUNTING_CROSSBOW(ItemBuilder.createBow      (3859, "Hunting Crossbow", 49,     75,         true, 2, 0)),
	SHINY_CROSSBOW(ItemBuilder.createBow      (3860, "Shiny Crossbow", 51,        90,          true, 3, 0)),
	VAMPIRE_CROSSBOW(ItemBuilder.createBow      (3862, "Vampire Crossbow", 52,    110,         true, 3, 0)),
	DEMON_CROSSBOW(ItemBuilder.createBow      (3861, "Demon Crossbow", 54,        130,         true, 3, 0)),
	FROST_CROSSBOW(ItemBuilder.createBow      (3863, "Frost Crossbow", 55,        150,         true, 4, 0)),
	SUPREMACY_CROSSBOW(ItemBuilder.createBow      (3865, "Supremacy Crossbow", 56,    200,       true, 4, 0)),
        
    // WANDS
    //                    Class                       ID       Name             ManaPerShot    MinDmg    MaxDmg    Level    DmgType    Magic
    TRAINING_WAND(ItemBuilder.createWand      (3900, "Training Wand",1,       0,          1,      0,      DamageType.EARTH, 0)),
    NOVICE_WAND(ItemBuilder.createWand      (3901, "Novice Wand",  1,       1,          4,      0,      DamageType.ENERGY, 0)),
    MISTY_WAND(ItemBuilder.createWand      (3902, "Misty Wand",   3,       7,         13,      5,      DamageType.FIRE, 0)),
    NOBLE_WAND(ItemBuilder.createWand      (3903, "Noble Wand",   5,      13,         18,      10,     DamageType.ENERGY, 0)),
    WAND_OF_DEATH(ItemBuilder.createWand      (3904, "Wand of Death", 8,       20,         28,      15,    DamageType.DEATH, 0)),
    CRISTAL_WAND(ItemBuilder.createWand      (3905, "Cristal Wand", 13,      29,         37,      20,   DamageType.FIRE, 1)),
    COSMIC_WAND(ItemBuilder.createWand      (3906, "Cosmic Wand",  15,      40,         48,      30,   DamageType.ENERGY, 1)),
    WAND_OF_THE_ETERNAL_FLAME(ItemBuilder.createWand      (3908, "Wand of Eternal Flame", 17, 50, 65, 40, DamageType.FIRE, 1)),
    NATURAL_POWER_WAND(ItemBuilder.createWand      (3907, "Natural Power Wand", 18,   70,        88,      50, DamageType.EARTH, 2)),
    WAND_OF_BLIZZARD(ItemBuilder.createWand      (3914, "Wand of Blizzard",    18, 85,       95, 60, DamageType.ICE, 2)),
    DRAGON_WAND(ItemBuilder.createWand      (3909, "Dragon Wand",         19, 90,        110,    75, DamageType.FIRE, 2)),
    GLACIER_WAND(ItemBuilder.createWand      (3910, "Glacier Wand",        20, 120,       140,    90, DamageType.ICE, 3)),
    VAMPIRE_WAND(ItemBuilder.createWand      (3912, "Vampire Wand",        20,135,       155,   110, DamageType.DEATH, 3)),
    DEMON_WAND(ItemBuilder.createWand      (3911, "Demon Wand",          21,  150,       180,   130,  DamageType.FIRE, 3)),
    FROST_WAND(ItemBuilder.createWand      (3913, "Frost Wand",		   21,  160, 		 190,   150,  DamageType.ICE, 4)),
    SUPREMACY_WAND(ItemBuilder.createWand      (3915, "Supremacy Wand",   21,  175,       205, 200,  DamageType.DEATH, 4)),
    
    // MELEE WEAPONS
    // Enum Type                   ID    Name    Attack   Defense    Level    TwoH     Shielding     Melee
    TRAINING_KNIFE(ItemBuilder.createMelee      (4000, "Training Knife", 1,       3,       0,    false, 0, 0)),
    DAGGER(ItemBuilder.createMelee      (4001, "Dagger", 6,           4,       0,           false, 0, 0)),
    SHORT_SWORD(ItemBuilder.createMelee      (4002, "Short Sword", 12,     6,       5,     false, 0, 0)),
    SABRE(ItemBuilder.createMelee      (4003, "Sabre", 18,             9,       10,        false, 0, 0)),
    CORSAIR_CUTLASS(ItemBuilder.createMelee      (4004, "Corsair Cutlass", 24, 12,       15,        false, 0, 0)),
    SCIMITAR(ItemBuilder.createMelee      (4005, "Scimitar", 30,           15,       20,        false, 1, 0)),
    ORIENTAL_BLADE(ItemBuilder.createMelee      (4006, "Oriental Blade", 36,  19,       30,        false, 1, 0)),
    THE_BONECRUSHER(ItemBuilder.createMelee      (4007, "The Bonecrusher", 40, 23,       40,        false, 1, 0)),
    CLAYMORE(ItemBuilder.createMelee      (4008, "Claymore", 42,           26,       50,         false,  1, 1)),
    ICE_SWORD(ItemBuilder.createMelee      (4014, "Ice Sword", 43,         28,       60,        false, 1, 1)),
    SHINNY_SWORD(ItemBuilder.createMelee      (4009, "Shiny Sword", 44,    30,       75,        false, 1, 1)),
    SWORD_OF_HONOR(ItemBuilder.createMelee      (4010, "Sword of Honor", 46,32,       90,        false, 2, 1)),
    VAMPIRE_SWORD(ItemBuilder.createMelee      (4012, "Vampire Sword", 47, 36,       110,        false, 2, 1)),
    DEMON_SWORD(ItemBuilder.createMelee      (4011, "Demon Sword", 49,    38,        130,      false, 2, 1)),
    FROST_SWORD(ItemBuilder.createMelee      (4013, "Frost Sword", 50,      40,      150,        false, 3, 1)),
    SUPREMACY_SWORD(ItemBuilder.createMelee      (4015, "Supremacy Sword", 51, 42,        200,     false, 3, 1)),
    
    // AXE
    // Enum Type                   ID    Name    Attack   Defense    Level    TwoH     Shielding     Melee
    DOUBLE_AXE(ItemBuilder.createMelee      (4055, "Double Axe", 34,      12,        20,          true, 0, 1)),
    CRUDE_AXE(ItemBuilder.createMelee      (4056, "Crude Axe", 40,        16,        30,          true, 0, 1)),
    THE_SMASHER(ItemBuilder.createMelee      (4057, "The Smasher", 44,    20,        40,           true, 0, 1)),
    THE_SPLITER(ItemBuilder.createMelee      (4058, "The Splitter", 46,   23,        50,           true, 0, 2)),
    ICE_AXE(ItemBuilder.createMelee      (4064, "Ice Axe", 48,            25,        60,          true, 0, 2)),
    SHINNY_AXE(ItemBuilder.createMelee      (4059, "Shiny Axe", 49,       27,        75,          true, 0, 2)),
    GLORY_AXE(ItemBuilder.createMelee      (4060, "Glory Axe", 50,          29,        90,        true, 0, 3)),
    VAMPIRE_AXE(ItemBuilder.createMelee      (4062, "Vampire Axe", 51,       33,        110,        true, 0, 3)),
    DEMON_AXE(ItemBuilder.createMelee      (4061, "Demon Axe", 53,      35,        130,            true, 0, 3)),
    FROST_AXE(ItemBuilder.createMelee      (4063, "Frost Axe", 54,       37,        150,            true, 0, 4)),
    SUPREMACY_AXE(ItemBuilder.createMelee      (4065, "Supremacy Axe", 55,     39,        200,       true, 0, 4)),

	// POTIONS
    //                            ID     Class           Name           StackAmount    Level
    MANA_POTION_SMALL(ItemBuilder.createStackable      (4101, ItemClass.MANA, "Small Mana Potion", 200, 0)),
    /**
     * createStackableWithSkills keeps the caller's class (MANA) over the BACKPACK passed to
     * createBase. Here stackAmount is 200, level 50, and the skills are Magic, Healer and
     * Distance.
     */
    MANA_POTION_MEDIUM(ItemBuilder.createStackableWithSkills      (4102, ItemClass.MANA, "Medium Mana Potion", 
            200, 50, Arrays.asList(SkillType.Magic, SkillType.Healer, 
                    SkillType.Distance))),
    MANA_POTION_LARGE(ItemBuilder.createStackableWithSkills      (4103, ItemClass.MANA, "Large Mana Potion", 
            200, 85, Arrays.asList(SkillType.Magic, SkillType.Healer))),
    MANA_POTION_ULTRA(ItemBuilder.createStackableWithSkills      (4104, ItemClass.MANA, "Ultra Mana Potion", 
            200, 130, Arrays.asList(SkillType.Magic, SkillType.Healer))),
    MANA_POTION_ADVANCED(ItemBuilder.createStackableWithSkills      (4105, ItemClass.MANA, "Advanced Mana Potion", 
            200, 200, Arrays.asList(SkillType.Melee))),
    
    HEALTH_POTION_SMALL(ItemBuilder.createStackable      (4201, ItemClass.HEALTH, "Small Health Potion", 200, 0)),
    HEALTH_POTION_MEDIUM(ItemBuilder.createStackableWithSkills     (4202, ItemClass.HEALTH, "Medium Health Potion", 
            200, 50, Arrays.asList(SkillType.Melee, SkillType.Distance))),
    HEALTH_POTION_LARGE(ItemBuilder.createStackableWithSkills     (4203, ItemClass.HEALTH, "Large Health Potion", 
            200, 85, Arrays.asList(SkillType.Melee))),
    HEALTH_POTION_ULTRA(ItemBuilder.createStackableWithSkills     (4204, ItemClass.HEALTH, "Ultra Health Potion", 
            200, 130, Arrays.asList(SkillType.Melee))),
    HEALTH_POTION_EXTREME(ItemBuilder.createStackableWithSkills     (4205, ItemClass.HEALTH, "Extreme Health Potion", 
            200, 200, Arrays.asList(SkillType.Melee))),
    /**
     * Blended potions have their own class, BLENDED, and level 85 for this row. Only Distance
     * appears in their skill list.
     */
    BLENDED_POTION_LARGE(ItemBuilder.createStackableWithSkills      (4251, ItemClass.BLENDED, "Large Blended Potion", 
            200, 85, Arrays.asList(SkillType.Distance))),
    BLENDED_POTION_ULTRA(ItemBuilder.createStackableWithSkills      (4252, ItemClass.BLENDED, "Ultra Blended Potion", 
            200, 130, Arrays.asList(SkillType.Distance))),
    
    
    // RUNES
    ENERGY_BLAST(ItemBuilder.createRune      (5001, ItemClass.RUNE, "Energy Blast", 100, 25,
    		DamageType.ENERGY)),
    /**
     * createRune sets damageType but leaves skillTypesAllowed null. OUTBREAK and SPIRIT_OF_DOOM
     * below use createRuneWithSkills to carry a list as well.
     */
    EARTH_BLAST(ItemBuilder.createRune      (5006, ItemClass.RUNE, "Earth Blast", 100, 25, DamageType.EARTH)),
    FIRE_BALL(ItemBuilder.createRune      (5002, ItemClass.RUNE, "Fire Ball", 100, 30, DamageType.FIRE)),
    ICE_BALL(ItemBuilder.createRune      (5007, ItemClass.RUNE, "Ice Ball", 100, 30, DamageType.ICE)),
    /**
     * This rune's damage type is PHYSICAL, not one of the elemental types the plain runes use. It
     * is limited to Magic and Healer at level 30.
     */
    OUTBREAK(ItemBuilder.createRuneWithSkills      (5003, ItemClass.RUNE, "Outbreak", 100, 30,
            Arrays.asList(SkillType.Magic, SkillType.Healer), DamageType.PHYSICAL)),
    SPIRIT_OF_DOOM(ItemBuilder.createRuneWithSkills      (5004, ItemClass.RUNE, "Spirit of Doom", 100, 45, 
            Arrays.asList(SkillType.Magic, SkillType.Healer, SkillType.Distance), DamageType.DEATH)),
    /**
     * LIFE_HEALING is built by createStackable, so it has class RUNE but a null damageType and a
     * null skill list. It appears in HEALER_RUNES_CREATABLE but not in PROJECTILE_RUNES, so
     * hasProjection returns false for it.
     */
    LIFE_HEALING(ItemBuilder.createStackable      (5101, ItemClass.RUNE, "Life Healing", 100, 0)),
    /**
     * createStackableWithSkills sets no damageType, so PARALIZE's damageType is null. It is still
     * listed in PROJECTILE_RUNES, so hasProjection returns true.
     */
    PARALIZE(ItemBuilder.createStackableWithSkills      (5105, ItemClass.RUNE, "Paralyze", 100, 60,
            Arrays.asList(SkillType.Healer))),
    
    // AMMUNITION
    //                            ID       Name            StackAmount    Level    Attack
    ARROW(ItemBuilder.createAmmunition      (4301, "Arrow", 500,            0,                      9)),
    HUNTING_ARROW(ItemBuilder.createAmmunition      (4303, "Hunting Arrow", 500,   10,             11)),
    EXPLOSIVE_ARROW(ItemBuilder.createAmmunition      (4302, "Explosive Arrow", 500, 25,           4)),
    BOLT(ItemBuilder.createAmmunition             (4401, "Bolt", 500,               20,          10)),
    HEAVY_BOLT(ItemBuilder.createAmmunition             (4403, "Heavy Bolt", 500,       50,        11)),
    /**
     * The semicolon ends the constant list. Java requires every constant before any field, and
     * each constant's constructor runs before the static lists below are initialized, so those
     * lists see fully built constants.
     */
    CURSED_BOLT(ItemBuilder.createAmmunition             (4402, "Cursed Bolt", 500,     100,        14));

    /**
     * Arrays.asList gives a fixed-size list: add or remove throws UnsupportedOperationException.
     * It holds seven of the eight RUNE-class constants; only LIFE_HEALING is absent.
     */
    public static final List<ItemType> PROJECTILE_RUNES = Arrays.asList(
            ENERGY_BLAST, EARTH_BLAST, FIRE_BALL, ICE_BALL, OUTBREAK, 
            SPIRIT_OF_DOOM, PARALIZE);
    
    /**
     * This holds all six AMMUNITION constants, in a different order from their declaration. Only
     * contains is used on it here, so the order has no effect.
     */
    public static final List<ItemType> PROJECTILE_ITEMS = Arrays.asList(ARROW, EXPLOSIVE_ARROW, 
            HUNTING_ARROW, BOLT, CURSED_BOLT, HEAVY_BOLT);
    
    /**
     * Together with MAGE_RUNES_CREATABLE this covers all eight RUNE-class constants, four each,
     * with no constant in both lists.
     */
    public static final List<ItemType> HEALER_RUNES_CREATABLE=Arrays.asList(
    		EARTH_BLAST,ICE_BALL,LIFE_HEALING, PARALIZE);
    
    public static final List<ItemType> MAGE_RUNES_CREATABLE=Arrays.asList(
    		ENERGY_BLAST,FIRE_BALL,OUTBREAK,SPIRIT_OF_DOOM);

    /**
     * This is the numeric key getById matches on, and the source of spriteName.
     */
    public final int id;
    public final ItemClass itemClass;
    public final String name;
    /**
     * spriteName is always String.valueOf(id), for example "3805" for IRON_BOW, so changing an id
     * also changes this value.
     */
    public final String spriteName;

    /**
     * Only createBow, createMelee and createAmmunition set attack; it is 0 everywhere else,
     * including wands, whose damage lies in minDamage and maxDamage.
     */
    public final int attack;
    /**
     * armor comes from createBase's armor argument, except for rings: createRing passes 0 there
     * and assigns armor afterwards. Shields, weapons, backpacks and stackables end with 0.
     */
    public final int armor;
    public final int physicalResistance;
    /**
     * Only shields, spellbooks and melee weapons set defense, which is separate from armor.
     */
    public final int defense;

    public final int level;
    /**
     * slots is set only by createBackpack; it is 0 for every other item.
     */
    public final int slots;

    /**
     * stackable is true exactly for the factories that also set stackAmount (stackables, runes,
     * ammunition). Everything else keeps createBase's false and stackAmount 1.
     */
    public final boolean stackable;
    /**
     * This stays true unless createStackableSellable receives false, which in this table happens
     * only for GOLD and PLATINUM.
     */
    public final boolean sellableOnMarket;
    public final int stackAmount;
    /**
     * manaPerShot, maxDamage and minDamage are set only by createWand and are 0 for every
     * non-wand.
     */
    public final int manaPerShot;
    public final int maxDamage;
    public final int minDamage;

    /**
     * speed is set by createNecklaceWithSpeed, createBoots, createArmorWithSkills, createRing and
     * createBow, and is 0 elsewhere.
     */
    public final int speed;
    public final int magic;
    public final int melee;
    public final int shielding;
    public final int distance;

    /**
     * This is null whenever the factory sets no list: plain armor, helmets, legs, necklaces,
     * boots, backpacks, plain stackables and some rings. Callers must check for null before
     * iterating it. The non-null lists come from Arrays.asList and are fixed-size.
     */
    public final List<SkillType> skillTypesAllowed;
    /**
     * damageType is PHYSICAL for bows and melee weapons and explicit for wands and runes. It stays
     * null for armor, potions, ammunition, LIFE_HEALING and PARALIZE.
     */
    public final DamageType damageType;

    /**
     * Only createBow and createMelee can set twoHanded true. isBow and isCrossbow read it only for
     * DISTANCE items.
     */
    public final boolean twoHanded;

    /**
     * The constructor copies each builder field into the matching final field and keeps no
     * reference to the builder. A field added to ItemBuilder needs a matching field and assignment
     * here, or its value never reaches the constant.
     */
    private ItemType(ItemBuilder builder) {

        id = builder.id;
        itemClass = builder.itemClass;
        name = builder.name;
        spriteName = builder.spriteName;

        attack = builder.attack;
        armor = builder.armor;
        physicalResistance = builder.physicalResistance;
        defense = builder.defense;

        level = builder.level;
        slots = builder.slots;

        stackable = builder.stackable;
        sellableOnMarket = builder.sellableOnMarket;
        stackAmount = builder.stackAmount;
        manaPerShot = builder.manaPerShot;
        maxDamage = builder.maxDamage;
        minDamage = builder.minDamage;

        speed = builder.speed;
        magic = builder.magic;
        melee = builder.melee;
        shielding = builder.shielding;
        distance = builder.distance;

        skillTypesAllowed = builder.skillTypesAllowed;
        damageType = builder.damageType;

        twoHanded = builder.twoHanded;
    }

    /**
     * getById does a linear scan over values(), which returns a fresh array on every call, so each
     * lookup walks up to all constants. It returns null when no id matches, for example
     * getById(0), so callers must handle null. If two constants shared an id, the one declared
     * first would win.
     */
    public static ItemType getById(int id) {
        for (ItemType itemType : ItemType.values()) {
            if (itemType.id == id)
                return itemType;
        }
        return null;
    }

    /**
     * hasProjection returns true for the seven runes in PROJECTILE_RUNES and the six ammunition
     * items in PROJECTILE_ITEMS, and false for everything else, for example LIFE_HEALING or any
     * bow.
     */
    public boolean hasProjection() {
        return PROJECTILE_RUNES.contains(this) || PROJECTILE_ITEMS.contains(this) || 
                EXPLOSIVE_ARROW.equals(this);
    }
    
    /**
     * isBow relies on createBow being the only factory that sets ItemClass.DISTANCE. So it is true
     * exactly for constants built with twoHanded false; arrows have class AMMUNITION and return
     * false.
     */
    public boolean isBow() {
        return itemClass.equals(ItemClass.DISTANCE) && !twoHanded;
    }
    
    /**
     * isBowAmmo builds a new three-element list on each call and tests membership by equals. It
     * returns true only for ARROW, EXPLOSIVE_ARROW and HUNTING_ARROW.
     */
    public boolean isBowAmmo() {
        return Arrays.asList(ARROW, EXPLOSIVE_ARROW, HUNTING_ARROW).contains(this);
    }
    
    /**
     * isCrossbow is the complement of isBow within ItemClass.DISTANCE: every createBow row passing
     * twoHanded true returns true here.
     */
    public boolean isCrossbow() {
        return itemClass.equals(ItemClass.DISTANCE) && twoHanded;
    }
    
    /**
     * isCrossbowAmmo is true only for the three bolt constants, tested against a list rebuilt on
     * each call.
     */
    public boolean isCrossbowAmmo() {
        return Arrays.asList(BOLT, CURSED_BOLT, HEAVY_BOLT).contains(this);
    }
	
    /**
     * ItemBuilder is a mutable holder used only while constants are constructed. Each static
     * factory returns a filled instance that the enum constructor reads once. Its fields are
     * public so the enclosing enum can read them directly; the class itself is private to
     * ItemType.
     */
    private static class ItemBuilder {

        public int id;
        public ItemClass itemClass;
        public String name;
        public String spriteName;

        public int attack;
        public int armor;
        public int defense;
        public int physicalResistance;

        public int magic;
        public int melee;
        public int shielding;
        public int distance;
        public int speed;

        public int level;
        public boolean stackable;
        public int stackAmount;
        public int slots;

        public int manaPerShot;
        public int minDamage;
        public int maxDamage;

        public boolean twoHanded;
        public List<SkillType> skillTypesAllowed;
        public DamageType damageType;
        /**
         * This initializer runs inside the new ItemBuilder() call in createBase, so every factory
         * starts with sellable true. Only createStackableSellable overrides it.
         */
        public boolean sellableOnMarket = true;
		
		// Necklace
		public static ItemBuilder createNecklace(int id, String name, int armor, int level) {
			// createNecklace is createBase with ItemClass.NECKLACE: only id, name, armor and level
			// vary, and speed stays 0.
			return createBase(ItemClass.NECKLACE, id, name, armor, level);
		}
		
		// with speed
		public static ItemBuilder createNecklaceWithSpeed(int id, String name, int armor, int level, int speed){
			// createNecklaceWithSpeed builds a NECKLACE from createBase and then adds speed, the
			// only field plain necklaces leave at 0.
			ItemBuilder builder = createBase(ItemClass.NECKLACE, id, name, armor, level);
			builder.speed = speed;
			return builder;
		}
		
		// Boots
		public static ItemBuilder createBoots(int id, String name, int armor, int speed, int level) {
			// createBoots receives speed before level but passes armor and level to createBase in
			// that order. Callers must keep the boots column order (armor, speed, level).
			ItemBuilder builder = createBase(ItemClass.BOOTS, id, name, armor, level);
			builder.speed = speed;
			return builder;
		}
		
		// Backpack
		public static ItemBuilder createBackpack(int id, String name, int slots, int level) {
			// createBackpack passes armor 0 and records capacity in slots. The result is BACKPACK
			// class, non-stackable, with stackAmount 1.
			ItemBuilder builder = createBase(ItemClass.BACKPACK, id, name, 0, level);
			builder.slots = slots;
			return builder;
		}
		
		// Ammunition
		public static ItemBuilder createAmmunition(int id, String name, int stackAmount, int level, int attack) {
			// createBase already sets itemClass AMMUNITION and the level. The assignments that
			// change the result are stackAmount, stackable true and attack.
			ItemBuilder builder = createBase(ItemClass.AMMUNITION, id, name, 0, level);
			builder.stackAmount = stackAmount;
			builder.stackable = true;
			builder.itemClass = ItemClass.AMMUNITION;
			builder.level = level;
			builder.attack = attack;
			return builder;
		}
		
		// Stackable items and potions
		public static ItemBuilder createStackable(int id, ItemClass itemClass, String name, int stackAmount, int level) {
			// createBase receives ItemClass.BACKPACK here, but the itemClass assignment below
			// replaces it with the caller's class, so the final class is always the argument.
			// Without that assignment, every item built here would be BACKPACK.
			ItemBuilder builder = createBase(ItemClass.BACKPACK, id, name, 0, level);
			builder.stackAmount = stackAmount;
			builder.stackable = true;
			builder.itemClass = itemClass;
			return builder;
		}		
		
		/**
		 * createRune uses the same pattern as createStackable: the BACKPACK class is replaced by
		 * the argument. It also records damageType, while skillTypesAllowed stays null.
		 */
		public static ItemBuilder createRune(int id, ItemClass itemClass, String name, int stackAmount, int level, DamageType damageType) {
			ItemBuilder builder = createBase(ItemClass.BACKPACK, id, name, 0, level);
			builder.stackAmount = stackAmount;
			builder.stackable = true;
			builder.itemClass = itemClass;
			builder.damageType = damageType;
			return builder;
		}

		// method used on POTIONS and the Paralyze rune
        public static ItemBuilder createStackableWithSkills(int id, ItemClass itemClass, String name,
                int stackAmount, int level, List<SkillType> skillTypesAllowed) {
            // createStackableWithSkills is createStackable plus a skill list. damageType is not
            // set, so it stays null even for the PARALIZE rune.
            ItemBuilder builder = createBase(ItemClass.BACKPACK, id, name, 0, level);
            builder.stackAmount = stackAmount;
            builder.stackable = true;
            builder.itemClass = itemClass;
            builder.skillTypesAllowed = skillTypesAllowed;
            return builder;
        }

		// method used on Runes
        public static ItemBuilder createRuneWithSkills(int id, ItemClass itemClass, String name,
                int stackAmount, int level, List<SkillType> skillTypesAllowed, DamageType damageType) {
            // createRuneWithSkills is the only factory that sets both a skill list and a
            // damageType on a stackable item. Its final class is the argument, RUNE in this table.
            ItemBuilder builder = createBase(ItemClass.BACKPACK, id, name, 0, level);
            builder.stackAmount = stackAmount;
            builder.stackable = true;
            builder.itemClass = itemClass;
            builder.skillTypesAllowed = skillTypesAllowed;
            builder.damageType = damageType;
            return builder;
        }
		
		// used on Gold and Platinum
		public static ItemBuilder createStackableSellable(int id, ItemClass itemClass, String name, int stackAmount, int level, boolean sellableOnMarket) {
			// createStackableSellable is the only factory that can make sellableOnMarket false.
			// Otherwise it matches createStackable: the caller's class replaces BACKPACK, and
			// stackable becomes true.
			ItemBuilder builder = createBase(ItemClass.BACKPACK, id, name, 0, level);
			builder.stackAmount = stackAmount;
			builder.stackable = true;
			builder.itemClass = itemClass;
			builder.sellableOnMarket = sellableOnMarket;
			
			return builder;
		}

		// Armor
		public static ItemBuilder createArmor(int id, String name, int armor, int level) {
			// createArmor is createBase with ItemClass.ARMOR, leaving every bonus 0 and skills
			// null.
			return createBase(ItemClass.ARMOR, id, name, armor, level);
		}
		
		// Armor with skill
		public static ItemBuilder createArmorWithSkills(int id, String name, int armor, int level,
		        int physicalResistance, int speed, int shielding, int melee, int magic, int distance,
		        List<SkillType> skillTypesAllowed) {
			// createArmorWithSkills starts from createArmor's result and copies the eight extra
			// arguments in order: physicalResistance, speed, shielding, melee, magic, distance,
			// then the list. Swapping adjacent int arguments compiles silently but moves a bonus
			// into the wrong stat.
			ItemBuilder builder = createBase(ItemClass.ARMOR, id, name, armor, level);
			builder.physicalResistance = physicalResistance;
			builder.speed = speed;
			builder.shielding = shielding;
			builder.melee = melee;
			builder.magic = magic;
			builder.distance = distance;
			builder.skillTypesAllowed = skillTypesAllowed;
			return builder;
		}
		
		// Helmet
		public static ItemBuilder createHelmet(int id, String name, int armor, int level) {
			// createHelmet is createBase with ItemClass.HELMET; the stats are armor and level
			// only.
			return createBase(ItemClass.HELMET, id, name, armor, level);
		}
		
		// Helmet with skill
		public static ItemBuilder createHelmetWithSkills(int id, String name, int armor, int level,
		        int physicalResistance, List<SkillType> skillTypesAllowed) {
			// createHelmetWithSkills adds physicalResistance and a skill list to a plain HELMET.
			// No speed or skill bonuses are set.
			ItemBuilder builder = createBase(ItemClass.HELMET, id, name, armor, level);
			builder.physicalResistance = physicalResistance;
			builder.skillTypesAllowed = skillTypesAllowed;
			return builder;
		}
		
		// Legs with skill
		public static ItemBuilder createLegsWithSkills(int id, String name, int armor, int level,
		        int physicalResistance, List<SkillType> skillTypesAllowed) {
			// createLegsWithSkills mirrors the helmet variant for ItemClass.LEGS:
			// physicalResistance and a list are added after createBase.
			ItemBuilder builder = createBase(ItemClass.LEGS, id, name, armor, level);
			builder.physicalResistance = physicalResistance;
			builder.skillTypesAllowed = skillTypesAllowed;
			return builder;
		}
		
		//Legs
		public static ItemBuilder createLegs(int id, String name, int armor, int level) {
			// createLegs is createBase with ItemClass.LEGS.
			return createBase(ItemClass.LEGS, id, name, armor, level);
		}
		
		// Shield
		public static ItemBuilder createShield(int id, String name, int defense, int level,
		        int shielding) {
			// createShield passes armor 0 to createBase, so a shield's protection lies in defense.
			// Every shield gets the same Melee and Distance skill pair plus its shielding value.
			ItemBuilder builder = createBase(ItemClass.SHIELD, id, name, 0, level);
			builder.skillTypesAllowed = Arrays.asList(SkillType.Melee, SkillType.Distance);
			builder.defense = defense;
			builder.shielding = shielding;
			return builder;
		}
        
        // Shield for magic
        public static ItemBuilder createMagicShield(int id, String name, int defense,
                int level, int magic) {
            // createMagicShield uses ItemClass.SHIELD like createShield but sets magic instead of
            // shielding and allows Magic and Healer.
            ItemBuilder builder = createBase(ItemClass.SHIELD, id, name, 0, level);
            builder.skillTypesAllowed = Arrays.asList(SkillType.Magic, SkillType.Healer);
            builder.defense = defense;
            builder.magic = magic;
            return builder;
        }
        
        // RINGS
        public static ItemBuilder createRing(int id, String name, int level, int armor, int speed, int shielding,
            int melee, int magic, int distance, List<SkillType> skillTypesAllowed) {
            // createRing passes armor 0 to createBase and assigns the ring's armor afterwards. The
            // net result is the same as passing it in; level comes from the third parameter.
            ItemBuilder builder = createBase(ItemClass.RING, id, name, 0, level);
            builder.armor = armor;
            builder.speed = speed;
            builder.shielding = shielding;
            builder.melee = melee;
            builder.magic = magic;
            builder.distance = distance;
            builder.skillTypesAllowed = skillTypesAllowed;
            return builder;
        }
        
        // BOWS
        public static ItemBuilder createBow(int id, String name, int attack, int level,
                boolean twoHanded, int distance, int speed) {
            // createBow is the only factory producing ItemClass.DISTANCE, which the is* predicates
            // depend on. It always sets PHYSICAL damage and a fresh [Distance] list, and stores
            // twoHanded as given.
            ItemBuilder builder = createBase(
                    ItemClass.DISTANCE, id, name, 0, level);
            builder.skillTypesAllowed = Arrays.asList(SkillType.Distance);
            builder.attack = attack;
            builder.twoHanded = twoHanded;
            builder.damageType = DamageType.PHYSICAL;
            builder.distance = distance;
            builder.speed = speed;
            return builder;
        }
        
        //wands
        public static ItemBuilder createWand(int id, String name, int manaPerShot, int minDamage,
                int maxDamage, int level,DamageType damageType, int magic) {
        	// createWand produces ItemClass.MAGIC with Magic and Healer allowed. Damage lives in
        	// minDamage and maxDamage, so attack stays 0.
        	ItemBuilder builder = createBase(ItemClass.MAGIC, id, name, 0, level);
            builder.skillTypesAllowed = Arrays.asList(SkillType.Magic,SkillType.Healer);
            builder.manaPerShot=manaPerShot;
            builder.minDamage=minDamage;
            builder.maxDamage=maxDamage;
            builder.damageType = damageType;
            builder.magic=magic;
            return builder;
        }
        
        //melee weapons
        public static ItemBuilder createMelee(int id, String name, int attack, int defense,
                int level, boolean twoHanded, int shielding, int melee) {
            // createMelee produces ItemClass.MELEE with a [Melee] list and PHYSICAL damage. It
            // stores both attack and defense, plus the twoHanded flag and the shielding and melee
            // bonuses.
            ItemBuilder builder = createBase(ItemClass.MELEE, id, name,0, level);
            builder.skillTypesAllowed = Arrays.asList(SkillType.Melee);
            builder.attack=attack;
            builder.defense=defense;
            builder.twoHanded=twoHanded;
            builder.damageType = DamageType.PHYSICAL;
            builder.shielding = shielding;
            builder.melee = melee;
            return builder;
        }
                   
		/**
		 * createBase is the single entry point every factory uses. Fields it does not touch keep
		 * Java defaults (0, false, null), except sellableOnMarket, whose field initializer makes
		 * it true.
		 */
		public static ItemBuilder createBase(ItemClass itemClass, int id, String name, int armor,
		        int level) {

			ItemBuilder builder = new ItemBuilder();


			builder.id = id;
			// spriteName is derived from the id, so an item with id 3805 gets spriteName "3805";
			// no factory overrides this.
			builder.spriteName = String.valueOf(id);
			builder.itemClass = itemClass;
			builder.armor = armor;
			builder.level = level;

			// Non-stack factories keep stackable false and stackAmount 1. Stack factories
			// overwrite both, for example to true and 200 for potions.
			builder.stackable = false;
			builder.stackAmount = 1;
			builder.name = name;


			return builder;
		}
    }


}
