/*
 * Builds a fixed catalogue of monster kinds: each enum constant bundles an id, a display name, a
 * sprite key, a MonsterStats bundle, and lists of abilities, loot entries and damage modifiers.
 * Java overload resolution matches each MonsterStats call to one of twelve constructors. The
 * choice depends on the argument count and on where a boolean, an int array or a float sits, and
 * any field the chosen constructor skips keeps 0, false or 0f. The enum constructor copies those
 * stat values into its own fields and keeps the three lists by reference, so no MonsterStats
 * object is retained. getById maps a stored id back to its constant.
 */
package com.solnovex.enums;

import com.solnovex.entities.DamageModifier;
import com.solnovex.entities.MonsterAbility;
import com.solnovex.utils.LootEntry;
import com.solnovex.utils.LootGroup;
import com.solnovex.utils.LootProbability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * values() returns the constants in declaration order, and getById scans them in that order. Ids
 * do not follow that order (RAT 3000, BAT 30001, SNAKE 3001), so moving a constant changes its
 * ordinal() and its position in values(). It changes no getById result unless two constants share
 * an id.
 */
public enum MonsterType {

    /**
     * Ten arguments ending in a boolean select the nine-int-plus-boolean MonsterStats constructor.
     * That gives level 1, hp 10, exp 5, armor 2, shielding 0, speed 0, attackStandingDistance 1,
     * size 32, fleeOnHealthPerc 20 and seeInvisible false. spawnTime, width and boss stay at their
     * defaults of 0, 0 and false. The resistances argument is a fresh empty ArrayList, so it can
     * grow, unlike the Arrays.asList lists beside it.
     */
    RAT(3000, "Rat", "rat", new MonsterStats(1,10,5 ,2,0,0,1, 32,20 , false),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 3)),
            Arrays.asList(new LootProbability(ItemType.GOLD, 70f, 1, 4)),
            new ArrayList<>()),
    /**
     * Nine arguments ending in a boolean select the eight-int-plus-boolean constructor, so
     * fleeOnHealthPerc stays 0 here. RAT's call carries one more int (20) before its boolean and
     * gets 20. Stats: level 1, hp 12, exp 6, armor 2, shielding 0, speed 0, attackStandingDistance
     * 1, size 32, seeInvisible false. The ability and loot lists come from Arrays.asList, which
     * gives fixed-size lists: set works, but add or remove throws UnsupportedOperationException.
     */
    BAT(30001, "Bat", "bat", new MonsterStats(1, 12, 6, 2, 0, 0, 1, 32, false),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 4)),
            Arrays.asList(new LootProbability(ItemType.GOLD, 70f, 2, 5)),
            new ArrayList<>()),
    /**
     * Like RAT, this goes through the constructor that stores both fleeOnHealthPerc (20) and
     * seeInvisible (false). SNAKE is the only constant whose level argument is not 1; it passes 3.
     * Its single DamageModifier pairs EARTH with 0.9f, and that resistances list is a fixed-size
     * Arrays.asList rather than the empty ArrayList most constants pass.
     */
    SNAKE(3001, "Snake", "snake", new MonsterStats(3,15,8 ,5,0,0,1, 32,20 , false),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 6)),
            Arrays.asList(new LootProbability(ItemType.GOLD, 70f, 3, 8)),
            Arrays.asList(new DamageModifier(DamageType.EARTH, .9f))),
    /**
     * Same constructor as SNAKE: level 1, hp 70, exp 43, armor 5, shielding 2, speed 0,
     * attackStandingDistance 1, size 32, fleeOnHealthPerc 5, seeInvisible false. Its three
     * modifiers are EARTH 0.9, FIRE 1.1 and PHYSICAL 1.05. A DamageType with no entry, such as ICE
     * or DEATH, has no element in the list at all, so a search for it finds nothing.
     */
    LARVA(30011, "Larva", "larva", new MonsterStats(1,70,43 ,5,2,0,1, 32,5 , false),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 35)),
            Arrays.asList(new LootProbability(ItemType.GOLD, 70f, 1, 15)),
            Arrays.asList(new DamageModifier(DamageType.EARTH, .9f), new DamageModifier(DamageType.FIRE, 1.1f), new DamageModifier(DamageType.PHYSICAL, 1.05f))),
    /**
     * Nine plain ints select the constructor that adds fleeOnHealthPerc, here 5, and forces
     * seeInvisible to true. The ability list mixes MonsterAbility values built from an AttackType
     * and from a SpellType, and a three-argument melee form with four-argument forms that carry a
     * float. The sprite key "dwarfMage" is also used by DWARF_MAGE and DWARVIN, so only the id
     * identifies a constant.
     */
    DWARF_APPRENTICE(3206, "Dwarf Apprentice", "dwarfMage", new MonsterStats(1, 20, 1, 5, 5, 140, 3, 32, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 15), new MonsterAbility(AttackType.MAGIC, 1, 4, 40f), new MonsterAbility(SpellType.HEAL, 10, 20, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, 0f, 3, 7)),
            new ArrayList<>()),
    /**
     * Eight ints then false select the constructor that takes seeInvisible directly, so
     * fleeOnHealthPerc stays 0 and seeInvisible is false. The loot list mixes two LootProbability
     * shapes: GOLD passes a Probability tier plus two ints, while the three item drops pass only a
     * tier.
     */
    DWARF_WARRIOR(3205, "Dwarf Warrior", "dwarfWarrior", new MonsterStats(1,35,20,5,10,200,1, 32, false),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 10)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 5, 15),
                    new LootProbability(ItemType.CHAIN_LEGS, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.CHAIN_ARMOR, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.DAGGER, LootProbability.Probability.COMMON)),
            new ArrayList<>()),
    /**
     * Built like DWARF_WARRIOR, through the same constructor with seeInvisible false and
     * fleeOnHealthPerc 0. Values: hp 40, exp 25, armor 5, shielding 15, speed 200. BOW and
     * NOVICE_WAND share the COMMON tier, and CHAIN_SHIELD and CHAIN_HELMET the UNCOMMON tier.
     */
    DWARF_ANCIENT(3201, "Dwarf Ancient", "dwarfAncient", new MonsterStats(1,40,25,5,15,200,1, 32, false),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 13)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 10, 25),
                    new LootProbability(ItemType.BOW, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.CHAIN_SHIELD, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.CHAIN_HELMET, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.NOVICE_WAND, LootProbability.Probability.COMMON)),
            new ArrayList<>()),
    /**
     * This is the only non-empty loot list in the enum that is copied into a new ArrayList. It
     * alone can grow or shrink; every other non-empty loot list is a fixed-size Arrays.asList.
     * Stats go through the seeInvisible constructor with false, speed 120 and
     * attackStandingDistance 3.
     */
    DWARF_COMBATANT(3202, "Dwarf Combatant", "dwarfCombatant", new MonsterStats(1,45,30,8,25,120,3,32, false),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 15), new MonsterAbility(AttackType.DISTANCE, 2, 15, 50f)),
            new ArrayList<>(Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 20, 35),
                    new LootProbability(ItemType.ARROW, LootProbability.Probability.COMMON, 5, 10),
                    new LootProbability(ItemType.HEALTH_POTION_SMALL, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.SHORT_SWORD, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.SCARF, LootProbability.Probability.RARE))),
            new ArrayList<>()),
    /**
     * Built through the seeInvisible constructor with false: hp 60, exp 40, armor 10, shielding
     * 25, speed 220. GOLD uses the float-plus-two-ints LootProbability overload (30f, 25, 40)
     * instead of a named tier, while the potion and the bow use tiers. THROWING_KNIFE is passed as
     * a SpellType where the melee entry passes an AttackType.
     */
    DWARF_LUMBERJACK(3203, "Dwarf Lumberjack", "dwarfLumberjack", new MonsterStats(1,60,40,10,25,220,1,32, false),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 25), new MonsterAbility(SpellType.THROWING_KNIFE, 5, 25, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, 30f, 25, 40),
                    new LootProbability(ItemType.HEALTH_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.STABLE_BOW, LootProbability.Probability.UNCOMMON)),
            new ArrayList<>()),
    /**
     * Nine ints pick the fleeOnHealthPerc constructor. That gives level 1, hp 60, exp 50, armor 5,
     * shielding 5, speed 140, attackStandingDistance 3, size 32, fleeOnHealthPerc 5 and
     * seeInvisible true. Its abilities have the same three kinds as DWARF_APPRENTICE's, with a
     * higher MAGIC pair (5, 15 instead of 1, 4). DWARVIN later repeats these three abilities and
     * the GOLD entry 40f, 30, 70.
     */
    DWARF_MAGE(3204, "Dwarf Mage", "dwarfMage", new MonsterStats(1,60,50,5,5,140,3,32, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 15), new MonsterAbility(AttackType.MAGIC, 5, 15, 40f), new MonsterAbility(SpellType.HEAL, 10, 20, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, 40f, 30, 70),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.MISTY_WAND, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.LEATHER_BOOTS, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.BROWN_BACKPACK, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Exactly eight ints select the shortest constructor. It sets only the eight core stats plus
     * seeInvisible true; fleeOnHealthPerc, spawnTime, width, boss and spawnTodayChangePerc keep
     * their zero or false defaults. This is the first constant with size 48. Every constant passes
     * either 32 or 48 as size, or 48 as the first element of an int array.
     */
    ELF(3401, "Elf", "elf", new MonsterStats(1,60,55,10,10,250,1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 30), new MonsterAbility(AttackType.DISTANCE, 5, 10, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 9, 35),
                    new LootProbability(ItemType.ARROW, LootProbability.Probability.COMMON, 10, 22),
                    new LootProbability(ItemType.HEALTH_POTION_SMALL, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.BOW, LootProbability.Probability.UNCOMMON)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 65, exp 60, armor 12, shielding 12, speed 250,
     * attackStandingDistance 1, size 48. The DISTANCE ability carries a float (25f), which the
     * three-argument melee entry does not.
     */
    ELF_VILLAGER(3405, "Elf Villager", "elfVillager", new MonsterStats(1,65,60,12,12,250,1,48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 35), new MonsterAbility(AttackType.DISTANCE, 5, 15, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 20, 40),
                    new LootProbability(ItemType.ARROW, LootProbability.Probability.COMMON, 12, 25),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.STABLE_BOW, LootProbability.Probability.UNCOMMON)),
            new ArrayList<>()),
    /**
     * The trailing false routes this to the seeInvisible constructor, so this elf gets
     * seeInvisible false while ELF and ELF_VILLAGER keep true. ARROW uses the raw float overload
     * (30f, 15, 25) instead of a tier, as GOLD does with 40f.
     */
    ELF_VIGILANTE(3404, "Elf Vigilante", "elfVigilante", new MonsterStats(1,70,65,20,20,130,3,48, false),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 35), new MonsterAbility(AttackType.DISTANCE, 5, 20, 60f), new MonsterAbility(SpellType.THROWING_KNIFE, 15, 20, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, 40f, 20, 45),
                    new LootProbability(ItemType.ARROW, 30f, 15, 25),
                    new LootProbability(ItemType.HEALTH_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.SOLDIER_ARMOR, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.SOLDIER_LEGS, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.WIRED_BOW, LootProbability.Probability.UNCOMMON)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 80, exp 70, armor 20, shielding 20, speed 250, size 48.
     * ELF_EMINENT lists the same four ability arguments but builds new MonsterAbility objects,
     * with hp 120 and spawnTime 3600, so the two constants share no list or ability instance.
     * SHORT_SWORD and HEALTH_POTION_SMALL share the COMMON tier.
     */
    ELF_KNIGHT(3402, "Elf Knight", "elfKnight", new MonsterStats(1,80,70,20,20,250,1,48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 40), new MonsterAbility(SpellType.TWIST_RAGE, 20, 25, 5f), new MonsterAbility(SpellType.HURRY, 10, 40, 5f) ,new MonsterAbility(SpellType.HEAL, 20, 30, 5f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 40, 60),
                    new LootProbability(ItemType.HEALTH_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.SHORT_SWORD, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.SOLDIER_HELMET, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.SOLDIER_SHIELD, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.SABRE, LootProbability.Probability.UNCOMMON)),
            new ArrayList<>()),
    /**
     * Nine ints route to the fleeOnHealthPerc constructor, giving 5. The abilities span three
     * AttackType entries (MELEE, DISTANCE, MAGIC) and one SpellType entry (FIRE_BALL). In the
     * loot, FATE_TOKEN uses NOT_THAT_RARE and CRUDE_GREEN_STONE uses SEMI_RARE, and GOLD's two
     * ints are 9 and 110.
     */
    ELF_MAGE(3403, "Elf Mage", "elfMage", new MonsterStats(1, 100, 100, 10, 10, 150, 3, 48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 15), new MonsterAbility(AttackType.DISTANCE, 5, 25, 10f), new MonsterAbility(AttackType.MAGIC, 30, 50, 35f), new MonsterAbility(SpellType.FIRE_BALL, 20, 40, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 9, 110),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.NOBLE_WAND, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.CRUDE_GREEN_STONE, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.BLUE_BACKPACK, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.FATE_TOKEN, LootProbability.Probability.NOT_THAT_RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 150, exp 100, armor 20, shielding 30, speed 280. This is one of
     * the few non-boss constants with a non-empty resistances list: EARTH 1.1, FIRE 0.8 and
     * PHYSICAL 1.15. FIRE is its only modifier below 1.
     */
    ORC_SOLDIER(3304, "Orc Soldier", "orcSoldier", new MonsterStats(1,150,100,20,30,280,1,48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 60), new MonsterAbility(SpellType.HEAL, 20, 30, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 45, 65),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.SABRE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.VIKING_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.VIKING_HELMET, LootProbability.Probability.SEMI_RARE)),
            Arrays.asList(new DamageModifier(DamageType.EARTH, 1.1f), new DamageModifier(DamageType.FIRE, .8f), new DamageModifier(DamageType.PHYSICAL, 1.15f))),
    /**
     * The trailing false selects the seeInvisible constructor, so seeInvisible is false and
     * fleeOnHealthPerc 0. EXPLOSIVE_ARROW combines a SEMI_RARE tier with a 5, 10 pair, showing
     * that the tier-plus-two-ints overload also serves items other than GOLD.
     */
    ORC_PALADIN(3302, "Orc Paladin", "orcPaladin", new MonsterStats(1,100,100,10,10,180, 3,48, false),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 35), new MonsterAbility(AttackType.DISTANCE, 5, 80, 60f) ,new MonsterAbility(SpellType.HURRY, 50, 80, 5f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 35, 80),
                        new LootProbability(ItemType.ARROW, LootProbability.Probability.COMMON, 20, 35),
                        new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON),
                        new LootProbability(ItemType.EXPLOSIVE_ARROW, LootProbability.Probability.SEMI_RARE, 5, 10),
                        new LootProbability(ItemType.VIKING_ARMOR, LootProbability.Probability.SEMI_RARE),
                        new LootProbability(ItemType.WIRED_BOW, LootProbability.Probability.SEMI_RARE),
                        new LootProbability(ItemType.ROSEWOOD_BOW, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 200, exp 150, armor 25, shielding 30, speed 280. The GOLD pair 60,
     * 70 is narrower than most others. GLADIATOR_HELMET and GLADIATOR_KILT are both RARE.
     */
    ORC_RAMPAGE(3303, "Orc Rampage", "orcRampage", new MonsterStats(1,200,150,25,30,280,1,48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 80), new MonsterAbility(SpellType.THROWING_KNIFE, 25, 45, 15f), new MonsterAbility(SpellType.HEAL, 20, 45, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 60, 70),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.CRUDE_GREEN_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.VIKING_KILT, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.GLADIATOR_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GLADIATOR_KILT, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 250, exp 160, armor 25, shielding 35, speed 280. BRUTAL_ORC and
     * ORC_WARDEN reuse the sprite key "orcAssaulter". ORC_WARDEN also repeats these four ability
     * argument sets, with hp 350 and spawnTime 3600.
     */
    ORC_ASSAULTER(3301, "Orc Assaulter", "orcAssaulter", new MonsterStats(1,250,160,25,35,280,1,48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 90), new MonsterAbility(SpellType.TWIST_RAGE, 80, 150, 5f), new MonsterAbility(SpellType.HEAL, 30, 60, 10f), new MonsterAbility(SpellType.HURRY, 30, 60, 2f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 65, 85),
                    new LootProbability(ItemType.CRUDE_GREEN_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.SABRE, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.CORSAIR_CUTLASS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GLADIATOR_ARMOR, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GLADIATOR_SHIELD, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Nine ints select the fleeOnHealthPerc constructor, giving 5. GOLD appears twice as separate
     * list elements (10, 100 and 10, 80), each with its own EVERY_OTHER tier, so any walk over the
     * loot list meets GOLD twice. INVISIBILITY first appears here, with the pair 1, 5.
     */
    ORC_MAGE(3305, "Orc Mage", "orcMage", new MonsterStats(1,240,200,20,20,180,3,48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 30), new MonsterAbility(AttackType.MAGIC, 50, 70, 35f), new MonsterAbility(SpellType.HEAL, 50, 90, 25f),
                    new MonsterAbility(SpellType.FIRE_STRIKE, 80, 100, 15f), new MonsterAbility(SpellType.INVISIBILITY, 1, 5, 2f) ),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 10, 100),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 10, 80),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.MANA_POTION_MEDIUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.CRUDE_RED_STONE, LootProbability.Probability.UNCOMMON , 1, 2),
                    new LootProbability(ItemType.CRUDE_BLACK_STONE, LootProbability.Probability.UNCOMMON , 1, 2),
                    new LootProbability(ItemType.NOBLE_WAND, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.WAND_OF_DEATH, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.BRAVE_TOKEN, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.YELLOW_BACKPACK, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),

    /**
     * The cyclops group, from here to CYCLOPS_MAGE, uses the eight-int constructor with size 48,
     * so each gets seeInvisible true and fleeOnHealthPerc 0. CYCLOPS has hp 300, exp 200, armor
     * 30, shielding 40, speed 340. SCARF also drops from DWARF_COMBATANT, GHOST, SKELETON and
     * MUMMY, and each of those entries is its own LootProbability instance.
     */
    CYCLOPS(3701, "Cyclops", "cyclops",
            new MonsterStats(1, 300, 200, 30, 40, 340, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 100), new MonsterAbility(SpellType.HEAL, 20, 40, 15f), new MonsterAbility(SpellType.HURRY, 35, 40, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 60, 90),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.VIKING_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.GLADIATOR_SHIELD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.SCARF, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Same stats as CYCLOPS except exp 225. Its abilities swap HEAL and HURRY for a single
     * THROWING_KNIFE. VIKING_ARMOR and CRUDE_RING share SEMI_RARE.
     */
    PRIMAL_CYCLOPS(3704, "Primal Cyclops", "primalCyclops",
            new MonsterStats(1, 300, 225, 30, 40, 340, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 110), new MonsterAbility(SpellType.THROWING_KNIFE, 40, 60, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 65, 120),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.VIKING_ARMOR, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.CRUDE_RING, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.GLADIATOR_ARMOR, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 350, exp 250, armor 35, shielding 40, speed 340. Two GOLD entries,
     * 65, 135 and 10, 35, each with EVERY_OTHER, sit side by side as separate elements.
     * ARROW_STORM carries 4f, the smallest float among its abilities.
     */
    CYCLOPS_HUNTER(3702, "Cyclops Hunter", "cyclopsHunter",
            new MonsterStats(1, 350, 250, 35, 40, 340, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 120), new MonsterAbility(AttackType.DISTANCE, 5, 90, 40f),
                    new MonsterAbility(SpellType.HEAL, 20, 40, 5f), new MonsterAbility(SpellType.ARROW_STORM, 30, 60, 4f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 65, 135),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 10, 35),
                    new LootProbability(ItemType.ARROW, LootProbability.Probability.COMMON, 10, 25),
                    new LootProbability(ItemType.MANA_POTION_MEDIUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.CRUDE_RED_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.IRON_BOW, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DARK_LEGS,  LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DARK_SHIELD, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 400, exp 275, armor 35, shielding 40, speed 340. TWIST_RAGE has
     * the widest pair in the cyclops group, 80 to 180. DARK_ARMOR, DARK_HELMET and SCIMITAR are
     * all RARE.
     */
    MAD_CYCLOPS(3703, "Mad Cyclops", "madCyclops",
            new MonsterStats(1, 400, 275, 35, 40, 340, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 140), new MonsterAbility(SpellType.HEAL, 40, 100, 15f), new MonsterAbility(SpellType.TWIST_RAGE, 80, 180, 4f), new MonsterAbility(SpellType.HURRY, 20, 25, 2f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 70, 150),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 30, 80),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.CRUDE_BLACK_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.CORSAIR_CUTLASS, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.DARK_ARMOR, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DARK_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.SCIMITAR, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor with attackStandingDistance 3 and equal hp and exp (300 each).
     * PLATINUM first appears in loot here, with EVERY_OTHER and a 1, 2 pair. CYCLOPS_SPPELLCASTER
     * repeats all five abilities, keeping exp 300 while raising hp to 650 and setting spawnTime
     * 3600.
     */
    CYCLOPS_MAGE(3705, "Cyclops Mage", "cyclopsMage",
            new MonsterStats(1, 300, 300, 20, 20, 250, 3, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 50), new MonsterAbility(AttackType.MAGIC, 80, 100, 35f), new MonsterAbility(SpellType.HEAL, 120, 200, 10f),
                    new MonsterAbility(SpellType.FIRE_WAVE, 100, 180, 20f), new MonsterAbility(SpellType.FIRE_BALL, 80, 90, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 15, 150),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 1, 2),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.MANA_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.GREEN_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.WAND_OF_DEATH, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.CRISTAL_WAND, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GRAY_BACKPACK, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),

    /**
     * The minotaur group, MINOTAUR through FROZEN_MINOTAUR, uses the eight-int constructor with
     * size 48. MINOTAUR has hp 400, exp 280, armor 30, shielding 50, speed 380. Its loot list
     * holds three entries, ending with DARK_SHIELD at SEMI_RARE.
     */
    MINOTAUR(3601, "Minotaur", "minotaur",
            new MonsterStats(1, 400, 280, 30, 50, 380, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 150), new MonsterAbility(SpellType.HEAL, 50, 80, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 60, 75),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.DARK_SHIELD, LootProbability.Probability.SEMI_RARE)),
            new ArrayList<>()),
    /**
     * attackStandingDistance 3 and speed 300 set it apart from the other minotaurs, which pass 1
     * and 380. GOLD 100, 105 is a narrow pair. DARK_ARMOR is SEMI_RARE here and NEBULOUS_BOW is
     * RARE.
     */
    MINOTAUR_PATROL(3602, "Minotaur Patrol", "minotaurPatrol",
            new MonsterStats(1, 450, 300, 30, 55, 300, 3, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 160), new MonsterAbility(AttackType.DISTANCE, 5, 80, 60f),
                    new MonsterAbility(SpellType.ARROW_STORM, 80, 140, 10f), new MonsterAbility(SpellType.HURRY, 15, 40, 30f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 105),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 30, 50),
                    new LootProbability(ItemType.GREEN_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.ARROW, LootProbability.Probability.COMMON, 6, 21),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.DARK_ARMOR, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.NEBULOUS_BOW, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 500, exp 325, armor 40, shielding 60, speed 380. Two GOLD entries
     * are separate elements, and KNIGHT_SHIELD and KNIGHT_LEGS are both RARE.
     */
    MINOTAUR_SENTINEL(3603, "Minotaur Sentinel", "minotaurSentinel",
            new MonsterStats(1, 500, 325, 40, 60, 380, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 170), new MonsterAbility(SpellType.HEAL, 100, 120, 15f), new MonsterAbility(SpellType.THROWING_KNIFE, 50, 60, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 70, 100),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 10, 90),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.DARK_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.KNIGHT_SHIELD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.KNIGHT_LEGS, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 550, exp 350, armor 30, shielding 65. MINOTAUR_GUARDIAN copies
     * these five ability argument sets, with hp 850 and spawnTime 3600. SKULL_BANDANA uses
     * VERY_RARE.
     */
    MINOTAUR_VANGUARD(3604, "Minotaur Vanguard", "minotaurVanguard",
            new MonsterStats(1, 550, 350, 30, 65, 380, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 220), new MonsterAbility(SpellType.HEAL, 55, 65, 10f), new MonsterAbility(SpellType.THROWING_KNIFE, 30, 80, 3f), new MonsterAbility(SpellType.TWIST_RAGE, 150, 200, 10f), new MonsterAbility(SpellType.HURRY, 15, 60, 5f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 70, 150),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 50, 80),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.GREEN_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.DARK_LEGS, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.KNIGHT_ARMOR, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.KNIGHT_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.ORIENTAL_BLADE, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.SKULL_BANDANA, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),
    /**
     * hp and exp are both 400, with attackStandingDistance 3 and speed 300. The eight abilities
     * are written one per line. GOLD spans 9 to 200 and PLATINUM 1 to 3, both EVERY_OTHER, and
     * SKY_BACKPACK is VERY_RARE.
     */
    MINOTAUR_WARLOCK(3605, "Minotaur Warlock", "minotaurWarlock",
            new MonsterStats(1, 400, 400, 25, 25, 300, 3, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 50),
                    new MonsterAbility(AttackType.MAGIC, 130, 150, 35f),
                    new MonsterAbility(SpellType.HURRY, 15, 35, 3f),
                    new MonsterAbility(SpellType.HEAL, 150, 250, 20f),
                    new MonsterAbility(SpellType.FIRE_BALL, 100, 150, 20f),
                    new MonsterAbility(SpellType.FIRE_WAVE, 60, 140, 10f),
                    new MonsterAbility(SpellType.ARROW_STORM, 150, 250, 10f),
                    new MonsterAbility(SpellType.INVISIBILITY, 5, 10, 3f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 9, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 1, 3),
                    new LootProbability(ItemType.MANA_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 4),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON, 1, 6),
                    new LootProbability(ItemType.GRAY_STONE, LootProbability.Probability.UNCOMMON, 1, 4),
                    new LootProbability(ItemType.CRISTAL_WAND,LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.COSMIC_WAND, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.SKY_BACKPACK, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor with hp 350 and exp 285, close to MINOTAUR's values. ICE_STRIKE is
     * passed a zero first int (0, 50). DARK_ARMOR is VERY_RARE here, while MINOTAUR_PATROL lists
     * it as SEMI_RARE.
     */
    FROZEN_MINOTAUR(3606, "Frozen Minotaur", "frozenMinotaur",
            new MonsterStats(1, 350, 285, 30, 50, 380, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 150), new MonsterAbility(SpellType.HURRY, 15, 40, 30f), new MonsterAbility(SpellType.ICE_STRIKE, 0, 50, 10f), new MonsterAbility(SpellType.HEAL, 50, 80, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 60, 75),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.DARK_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.DARK_ARMOR, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),

    /**
     * Eight-int constructor, with size 32 despite hp 1500. HEALTH_POTION_SMALL is listed twice
     * with identical arguments (COMMON, 1, 3) as two separate list elements. The last entry,
     * IRON_BOOTS, uses VERY_VERY_RARE, a tier no other constant uses.
     */
    GHOST(3501, "Ghost", "ghost",
            new MonsterStats(1, 1500, 750, 50, 100, 350, 1, 32),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 400), new MonsterAbility(SpellType.THROWING_KNIFE, 50, 200, 2f), new MonsterAbility(SpellType.INVISIBILITY, 5, 20, 2f),
                    new MonsterAbility(SpellType.HURRY, 10, 25, 10f), new MonsterAbility(SpellType.HEAL, 150, 220, 5f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 190),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 1, 2),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 3),
                    new LootProbability(ItemType.HEALTH_POTION_SMALL, LootProbability.Probability.COMMON, 1, 3),
                    new LootProbability(ItemType.HEALTH_POTION_SMALL, LootProbability.Probability.COMMON, 1, 3),
                    new LootProbability(ItemType.NECROMANCY_WITHCRAFT, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.GREEN_STONE,LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.BROWN_BACKPACK, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.SCARF, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.KNIGHT_HELMET, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.SKULL_BANDANA, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.IRON_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.IRON_ARMOR, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.SKY_BACKPACK, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.THE_BONECRUSHER, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.IRON_BOOTS, LootProbability.Probability.VERY_VERY_RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 80, exp 50, armor 5, shielding 30, speed 220. The GOLD entry 2, 55
     * with EVERY_OTHER recurs unchanged in SKELETON_WARRIOR, DEMON_SKELETON, COLD_SKELETON,
     * ROTTEN_SKELETON, MONK and DARK_MONK.
     */
    SKELETON(3502, "Skeleton", "skeleton", new MonsterStats(1, 80, 50, 5, 30, 220, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 30), new MonsterAbility(SpellType.THROWING_KNIFE, 5, 20, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 2, 55),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.SCARF, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.LEATHER_BOOTS, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Shares the sprite key "skeleton" with SKELETON, so only id and name tell the two apart. The
     * eight-int constructor gives hp 380 with exp 90, armor 40 and shielding 90.
     */
    SKELETON_WARRIOR(35021, "Skeleton Warrior", "skeleton", new MonsterStats(1, 380, 90, 40, 90, 220, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 160), new MonsterAbility(SpellType.HEAL, 50, 80, 10f), new MonsterAbility(SpellType.THROWING_KNIFE, 5, 20, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 2, 55),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.LEATHER_BOOTS, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * The trailing false makes this the only skeleton-named constant built through the
     * seeInvisible constructor. Its seeInvisible is false, while the other skeletons keep true.
     * Stats: hp 450, exp 300, armor 50, shielding 50, speed 250.
     */
    DEMON_SKELETON(3503, "Demon Skeleton", "demonSkeleton",
            new MonsterStats(1, 450, 300, 50, 50, 250, 1, 48, false),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 220), new MonsterAbility(SpellType.TWIST_RAGE, 150, 200, 15f),
                    new MonsterAbility(SpellType.ARROW_STORM, 80, 100, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 2, 55),
                    new LootProbability(ItemType.HEALTH_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.NECROMANCY_WITHCRAFT, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.GLADIATOR_HELMET, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.CORSAIR_CUTLASS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DARK_SHIELD, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor with attackStandingDistance 3 and exp 350 above hp 340. FIRE_BALL and
     * FIRE_STRIKE both carry 35f.
     */
    COLD_SKELETON(3504, "Cold Skeleton", "coldSkeleton", new MonsterStats(1, 340, 350, 10, 40, 280, 3, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 100), new MonsterAbility(SpellType.FIRE_BALL, 90, 120, 35f), new MonsterAbility(SpellType.FIRE_STRIKE, 60, 75, 35f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 2, 55),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.VIKING_HELMET, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.WAND_OF_DEATH, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DARK_LEGS, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 700, exp 450, armor 50, shielding 55, speed 220. INVISIBILITY has
     * the pair 5, 8 and the float 25f, the same float as HEAL.
     */
    ROTTEN_SKELETON(3505, "Rotten Skeleton", "rottenSkeleton", new MonsterStats(1, 700, 450, 50, 55, 220, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 150), new MonsterAbility(SpellType.INVISIBILITY, 5, 8, 25f), new MonsterAbility(SpellType.HEAL, 60, 150, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 2, 55),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.VIKING_HELMET, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.SCIMITAR, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.KNIGHT_SHIELD, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 250, exp 100, armor 35, shielding 80. The loot holds just GOLD and
     * LEATHER_BOOTS and matches DARK_MONK's list argument for argument.
     */
    MONK(35101, "Monk", "monk", new MonsterStats(1, 250, 100, 35, 80, 220, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 140), new MonsterAbility(SpellType.HEAL, 30, 50, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 2, 55),
                    new LootProbability(ItemType.LEATHER_BOOTS, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Same loot as MONK. The stats raise hp to 450, exp to 110 and armor to 90, keeping shielding
     * 80 and speed 220.
     */
    DARK_MONK(35102, "Dark Monk", "darkMonk", new MonsterStats(1, 450, 110, 90, 80, 220, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 180), new MonsterAbility(SpellType.HEAL, 30, 80, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 2, 55),
                    new LootProbability(ItemType.LEATHER_BOOTS, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Ten ints then a boolean select the constructor whose leading int is spawnTime. That gives
     * spawnTime 300, level 1, hp 15000, exp 7000, armor 20, shielding 60, speed 500,
     * attackStandingDistance 1, size 48 and boss true. The 0 before true goes nowhere, so width
     * stays 0. HEAL appears twice with different pairs (550, 950 and 10, 100) as two separate
     * abilities.
     */
    NECROMANCER(3510, "Necromancer", "necromancer",
            new MonsterStats(300, 1, 15000, 7000, 20, 60, 500, 1, 48, 0, true),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 520), new MonsterAbility(AttackType.MAGIC, 100, 250, 45f),
                    new MonsterAbility(SpellType.FIRE_BALL, 150, 250, 20f),
                    new MonsterAbility(SpellType.FIRE_WAVE, 300, 450, 20f),
                    new MonsterAbility(SpellType.ARROW_STORM, 110, 350, 20f),
                    new MonsterAbility(SpellType.INVISIBILITY, 5, 10, 10f),
                    new MonsterAbility(SpellType.HEAL, 550, 950, 40f),
                    new MonsterAbility(SpellType.HEAL, 10, 100, 45f),
                    new MonsterAbility(SpellType.HURRY, 40, 60, 45f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 110, 190),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.SEMI_RARE, 180, 190),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 3, 10),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 8),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 1, 9),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.UNCOMMON, 1, 2),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.UNCOMMON, 1, 2),
                    new LootProbability(ItemType.POLISHED_PURPLE_STONE,LootProbability.Probability.UNCOMMON, 2, 5),
                    new LootProbability(ItemType.NECROMANCY_WITHCRAFT, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.MYSTIC_TRINKET, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.WAND_OF_DEATH, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.COSMIC_WAND, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.FUR_NECK, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.SKULL_BANDANA, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.LEATHER_BOOTS, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.GUARDIAN_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.DRAGON_WAND, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.HUNTING_BOW, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.SHINNY_SWORD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.WHITE_BACKPACK, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.HASTY_BOOTS, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 1400, exp 1200, armor 60, shielding 100, speed 350. DOOM_STRIKE
     * first appears here, with a zero first int. MERIMAHTUM reuses the sprite key "mummy" and all
     * three abilities.
     */
    MUMMY(35061, "Mummy", "mummy",
            new MonsterStats(1, 1400, 1200, 60, 100, 350, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 250), new MonsterAbility(SpellType.DOOM_STRIKE, 0, 150, 20f),
                    new MonsterAbility(SpellType.HEAL, 50, 150, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 140),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.SCARF, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.KNIGHT_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.IRON_BOOTS, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.WAND_OF_THE_ETERNAL_FLAME, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.NECROMANCY_WITHCRAFT, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 1000, exp 750, armor 60, shielding 100, speed 400. BAT_WING first
     * appears here, at VERY_RARE. VETERAN_VAMPIRE repeats the four abilities except for a higher
     * melee pair (0, 350).
     */
    VAMPIRE_APPRENTICE(3506, "Vampire Apprentice", "vampireApprentice",
            new MonsterStats(1, 1000, 750, 60, 100, 400, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 250), new MonsterAbility(SpellType.HEAL, 50, 150, 20f), new MonsterAbility(SpellType.TWIST_RAGE, 50, 100, 10f), new MonsterAbility(SpellType.THROWING_KNIFE, 50, 120, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 140),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.HEALTH_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.IRON_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.BAT_WING, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 6000, exp 4000, armor 90, shielding 150, speed 450. VAMPIRE_ARMOR
     * uses the item-plus-float overload with 0.3f instead of a tier, and VAMPIRE_BACKPACK uses
     * TWICE_VERY_RARE. The sprite key "vampire" is shared with VAMPIRE_LORD, LIFE_ABSORBER and
     * DRAVENASTUS.
     */
    VAMPIRE(3507, "Vampire", "vampire",
            new MonsterStats(1, 6000, 4000, 90, 150, 450, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 700), new MonsterAbility(SpellType.HEAL, 50, 250, 30f), new MonsterAbility(SpellType.TWIST_RAGE, 200, 350, 10f),
                    new MonsterAbility(SpellType.THROWING_KNIFE, 150, 250, 15f), new MonsterAbility(SpellType.HURRY, 35, 100, 35f), new MonsterAbility(SpellType.PARALIZE, 60, 120, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 20, 140),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 3, 5),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 3),
                    new LootProbability(ItemType.MANA_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 3),
                    new LootProbability(ItemType.ORIENTAL_BLADE, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.THE_BONECRUSHER, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.VAMPIRE_ARMOR, 0.3f),
                    new LootProbability(ItemType.VAMPIRE_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.SKULL_BANDANA, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.UNDEAD_TOKEN, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.VAMPIRE_SHIELD, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.VAMPIRE_BACKPACK, LootProbability.Probability.TWICE_VERY_RARE),
                    new LootProbability(ItemType.BAT_WING, LootProbability.Probability.RARE, 1, 2)),
            new ArrayList<>()),
    /**
     * Uses the same ten-int-plus-boolean constructor as NECROMANCER. That gives spawnTime 420, hp
     * 20000, exp 15000, armor 70, shielding 110, speed 550, boss true and width 0. The loot pairs
     * COMMON-tier potions with int ranges and lists six RARE vampire items.
     */
    VAMPIRE_LORD(3508, "Vampire Lord", "vampire",
            new MonsterStats(420, 1, 20000, 15000, 70, 110, 550, 1, 48, 0, true),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 1400), new MonsterAbility(SpellType.HEAL, 600, 1000, 40f), new MonsterAbility(SpellType.TWIST_RAGE, 450, 750, 10f),
                    new MonsterAbility(SpellType.THROWING_KNIFE, 150, 250, 15f), new MonsterAbility(SpellType.HURRY, 155, 200, 35f), new MonsterAbility(SpellType.PARALIZE, 60, 280, 25f),
                    new MonsterAbility(SpellType.INVISIBILITY, 5, 15, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 20, 140),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 8, 11),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 2, 6),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 6),
                    new LootProbability(ItemType.THE_BONECRUSHER, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.VAMPIRE_ARMOR, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.VAMPIRE_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.SKULL_BANDANA, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.VAMPIRE_SHIELD,LootProbability.Probability.RARE),
                    new LootProbability(ItemType.VAMPIRE_HELMET,LootProbability.Probability.RARE),
                    new LootProbability(ItemType.VAMPIRE_BACKPACK,LootProbability.Probability.RARE),
                    new LootProbability(ItemType.VAMPIRE_BOW,LootProbability.Probability.RARE),
                    new LootProbability(ItemType.VAMPIRE_SWORD,LootProbability.Probability.RARE),
                    new LootProbability(ItemType.VAMPIRE_WAND,LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor with exp 5500 above hp 4000. FIRE_WAVE and DOOM_STRIKE take a zero
     * first int. BLACK_ARMOR uses the raw 0.3f float, like VAMPIRE_ARMOR. THE_LIFE_TAKER and
     * MESSENGER_OF_DEATH reuse the sprite key "grimReaper".
     */
    GRIM_REAPER(3509, "Grim Reaper", "grimReaper",
            new MonsterStats(1, 4000, 5500, 30, 80, 450, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 850), new MonsterAbility(SpellType.HEAL, 150, 250, 35f), new MonsterAbility(SpellType.FIRE_BALL, 230, 280, 20f),
                    new MonsterAbility(SpellType.ENERGY_WAVE, 500, 700, 15f), new MonsterAbility(SpellType.FIRE_WAVE, 0, 300, 15f)
                    , new MonsterAbility(SpellType.DOOM_STRIKE, 0, 180, 20f), new MonsterAbility(SpellType.HURRY, 35, 100, 35f), new MonsterAbility(SpellType.PARALIZE, 60, 120, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 20, 140),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 4),
                    new LootProbability(ItemType.HEALTH_POTION_ULTRA, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.SCYTHE, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.GRIM_REAPER_HOOD, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.UNCOMMON, 1, 4),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.UNCOMMON, 1, 4),
                    new LootProbability(ItemType.SKULL_BANDANA, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.NATURAL_POWER_WAND, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.NATURE_BOW, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.BLACK_ARMOR, 0.3f),
                    new LootProbability(ItemType.BLACK_LEGS,LootProbability.Probability.RARE),
                    new LootProbability(ItemType.HERO_TOKEN,LootProbability.Probability.RARE),
                    new LootProbability(ItemType.BLACK_SHIELD,LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),

    /**
     * Eight-int constructor: hp 4000, exp 2750, armor 50, shielding 80, speed 450.
     * HEALTH_POTION_LARGE uses UNCOMMON with a 1, 2 pair, and THE_BONECRUSHER, LIGHT_BOW and
     * IRON_BOOTS are RARE.
     */
    POSSESSED_PUMPKIN(35091, "Possessed Pumpkin", "possessedPumpkin",
            new MonsterStats(1, 4000, 2750, 50, 80, 450, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 450), new MonsterAbility(SpellType.THROWING_KNIFE, 0, 200, 25f), new MonsterAbility(SpellType.HURRY, 35, 180, 35f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 20, 180),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 5),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.UNCOMMON, 1, 2),
                    new LootProbability(ItemType.GREEN_STONE, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.UNCOMMON, 1, 4),
                    new LootProbability(ItemType.SKULL_BANDANA, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.ORIENTAL_BLADE, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.THE_BONECRUSHER, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.LIGHT_BOW, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.IRON_BOOTS, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 4000, exp 3400, armor 80, shielding 80, speed 550.
     * STRONG_TWIST_RAGE, ENERGY_WAVE and DOOM_STRIKE take a zero first int, as the melee entry
     * does. THE_OBSERVER repeats all seven ability argument sets under this sprite key, with hp
     * 6000 and spawnTime 3600.
     */
    RIPPED_EYE(35092, "Ripped Eye", "rippedEye",
            new MonsterStats(1, 4000, 3400, 80, 80, 550, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 550), new MonsterAbility(SpellType.STRONG_TWIST_RAGE, 0, 500, 15f), new MonsterAbility(SpellType.ENERGY_WAVE, 0, 700, 10f), new MonsterAbility(SpellType.DOOM_STRIKE, 0, 90, 25f)
                     , new MonsterAbility(SpellType.HEAL, 100, 400, 35f), new MonsterAbility(SpellType.HURRY, 35, 180, 35f), new MonsterAbility(SpellType.PARALIZE, 100, 150, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 20, 180),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 7),
                    new LootProbability(ItemType.HEALTH_POTION_ULTRA, LootProbability.Probability.UNCOMMON, 1,2),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.UNCOMMON, 1, 4),
                    new LootProbability(ItemType.POLISHED_PURPLE_STONE, LootProbability.Probability.UNCOMMON, 1, 4),
                    new LootProbability(ItemType.LEATHER_BOOTS, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.THE_BONECRUSHER, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.LIGHT_BOW, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.EYE, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GUARDIAN_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.CLAYMORE, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.NATURE_BOW, LootProbability.Probability.RARE)),
            new ArrayList<>()),

    /**
     * Eight-int constructor: hp 1000, exp 550, armor 30, shielding 100, speed 450. MIGHTY_BANSHEE
     * repeats these four abilities exactly. The KNIGHT pieces step from SEMI_RARE (helmet, armor)
     * to RARE (legs).
     */
    COLD_BANSHEE(3511, "Cold Banshee", "coldBanshee",
            new MonsterStats(1, 1000, 550, 30, 100, 450, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 250), new MonsterAbility(SpellType.THROWING_KNIFE, 75, 150, 10f), new MonsterAbility(SpellType.HURRY, 50, 100, 25f)
                    , new MonsterAbility(SpellType.HEAL, 150, 220, 5f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 190),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.NECROMANCY_WITHCRAFT, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.GREEN_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.KNIGHT_HELMET, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.KNIGHT_ARMOR, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.KNIGHT_LEGS,LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Seven ints plus an int array select the dim constructor: size is index 0 (48) and width is
     * index 1 (64). The array needs at least two elements. A shorter one would throw
     * ArrayIndexOutOfBoundsException while the enum is being initialised, and MonsterType would
     * then be unusable.
     */
    GIANT_SPIDER(3512, "Giant Spider", "giantSpider", new MonsterStats(1, 1250, 900, 30, 30, 350, 1, new int[]{48, 64}),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 310), new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 40, 80, 15f), new MonsterAbility(SpellType.HURRY, 50, 120, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 50, 190),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 88, 120),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.GREEN_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.SPIDER_POISON, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.KNIGHT_HELMET, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.KNIGHT_ARMOR, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.SKULL_BANDANA, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.RARE)),
            new ArrayList<>()),

    /**
     * Same dim constructor as GIANT_SPIDER with {48, 64}: hp 250, exp 135, speed 250. BLACK_WIDOW
     * reuses these three abilities and the sprite key "blackSpider", and appends STAR_BANDANA at
     * EVERY to this loot.
     */
    BLACK_SPIDER(35121, "Black Spider", "blackSpider", new MonsterStats(1, 250, 135, 30, 30, 250, 1, new int[]{48, 64}),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 90), new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 5, 15, 15f), new MonsterAbility(SpellType.HURRY, 10, 20, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 10, 50),
                    new LootProbability(ItemType.HEALTH_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.CRUDE_GREEN_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.VIKING_HELMET, LootProbability.Probability.RARE)),
            new ArrayList<>()),

    /**
     * Dim constructor again, so width is 64. Stats: hp 1350, exp 950, armor 50, shielding 60.
     * PARALIZE carries 4f, the smallest of its ability floats.
     */
    GLACIAL_SPIDER(3513, "Glacial Spider", "glacialSpider", new MonsterStats(1, 1350, 950, 50, 60, 350, 1, new int[]{48, 64}),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 310), new MonsterAbility(SpellType.ICE_STRIKE, 60, 100, 15f),
                    new MonsterAbility(SpellType.HURRY, 50, 120, 20f), new MonsterAbility(SpellType.PARALIZE, 20, 50, 4f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 60, 180),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 120),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.SPIDER_POISON, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.KNIGHT_HELMET, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.KNIGHT_ARMOR, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.SKULL_BANDANA, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Nine ints route to the fleeOnHealthPerc constructor, giving 5, as every dragon through
     * DRY_DRAGON does. The resistances are PHYSICAL 1.15 and ICE 1.1, and DRAGON passes the same
     * two values.
     */
    SMALL_DRAGON(30021, "Small Dragon", "smallDragon", new MonsterStats(1, 500, 300, 15, 80, 250, 1, 48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 80), new MonsterAbility(SpellType.HEAL, 40, 80, 25f),
                    new MonsterAbility(SpellType.FIRE_BALL, 40, 80, 15f), new MonsterAbility(SpellType.FIRE_WAVE, 80, 120, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 9, 130),
                    new LootProbability(ItemType.HEALTH_POTION_SMALL, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.GREEN_STONE, LootProbability.Probability.UNCOMMON, 1, 2),
                    new LootProbability(ItemType.DRAGON_EGG, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.CRISTAL_WAND, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.IRON_BOW, LootProbability.Probability.RARE)),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.15f), new DamageModifier(DamageType.ICE, 1.1f))),
    /**
     * fleeOnHealthPerc 5, hp 1000, exp 700, armor 15, shielding 80, speed 350. Three GOLD entries
     * sit in one list as separate elements, the third using RARE with 80, 100. DRAGON_EGG is RARE
     * here and UNCOMMON for ROYAL_DRAGON.
     */
    DRAGON(3002, "Dragon", "dragon", new MonsterStats(1, 1000, 700, 15, 80, 350, 1, 48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 120), new MonsterAbility(SpellType.HEAL, 120, 180, 25f),
                    new MonsterAbility(SpellType.FIRE_BALL, 80, 150, 15f), new MonsterAbility(SpellType.FIRE_WAVE, 150, 210, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 9, 130),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 190),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.RARE, 80, 100),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.MANA_POTION_MEDIUM, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.GREEN_STONE, LootProbability.Probability.UNCOMMON, 1, 2),
                    new LootProbability(ItemType.EXPLOSIVE_ARROW, LootProbability.Probability.NOT_THAT_RARE, 10, 20),
                    new LootProbability(ItemType.DRAGON_EGG, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.CRISTAL_WAND, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_BOW, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.LIGHT_BOW, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.WAND_OF_THE_ETERNAL_FLAME, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.DRAGON_SHIELD, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.DRAGON_HELMET, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.THE_BONECRUSHER, LootProbability.Probability.VERY_RARE)),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.15f), new DamageModifier(DamageType.ICE, 1.1f))),
    /**
     * Nine-int constructor: hp 2500, exp 2000, fleeOnHealthPerc 5. FIRE_STRIKE's pair is 20, 20,
     * with equal ends. The ICE modifier is exactly 1.0f yet is still a list element, so a search
     * for an ICE entry finds one. BRUTUS reuses the sprite key "royalDragon".
     */
    ROYAL_DRAGON(3003, "Royal Dragon", "royalDragon", new MonsterStats(1, 2500, 2000, 34, 80, 400, 1, 48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 250), new MonsterAbility(SpellType.FIRE_STRIKE, 20, 20, 15f),
                    new MonsterAbility(SpellType.HEAL, 150, 220, 25f), new MonsterAbility(SpellType.FIRE_BALL, 100, 250, 15f),
                    new MonsterAbility(SpellType.FIRE_WAVE, 220, 350, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 150),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.RARE, 90, 100),
                    new LootProbability(ItemType.DRAGON_EGG, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 7),
                    new LootProbability(ItemType.MANA_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 6),
                    new LootProbability(ItemType.GREEN_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.EXPLOSIVE_ARROW, LootProbability.Probability.NOT_THAT_RARE, 15, 25),
                    new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_HELMET, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.WARRIOR_TOKEN, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.DRAGON_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DRAGON_ARMOR, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.DRAGON_BOOTS, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.RED_BACKPACK, LootProbability.Probability.TWICE_VERY_RARE)),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.15f), new DamageModifier(DamageType.ICE, 1.0f))),
    /**
     * Nine-int constructor: hp 5000, exp 4000, armor 10, fleeOnHealthPerc 5. Its modifiers differ
     * from the fire dragons': PHYSICAL 1.1 and FIRE 1.15, with no ICE entry. BLIZZARD_BRINGER
     * reuses the sprite key "frozenDragon".
     */
    FROZEN_DRAGON(30031, "Frozen Dragon", "frozenDragon", new MonsterStats(1, 5000, 4000, 10, 80, 450, 1, 48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 450), new MonsterAbility(SpellType.ICE_STRIKE, 120, 150, 15f),
                    new MonsterAbility(SpellType.HEAL, 150, 220, 25f), new MonsterAbility(SpellType.ICE_BALL, 100, 250, 15f), new MonsterAbility(SpellType.ICE_WAVE, 420, 550, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 1, 3),
                    new LootProbability(ItemType.DRAGON_EGG, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 1, 7),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 6),
                    new LootProbability(ItemType.BLENDED_POTION_LARGE, LootProbability.Probability.COMMON, 1, 5),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON, 1, 5),
                    new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_HELMET, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.WISDOM_TOKEN, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.ICE_SWORD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DRAGON_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DRAGON_ARMOR, LootProbability.Probability.RARE)),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.1f), new DamageModifier(DamageType.FIRE, 1.15f))),

    /**
     * Nine-int constructor: hp 7600, exp 4700, fleeOnHealthPerc 5. The modifiers PHYSICAL 1.15 and
     * DEATH 0.85 recur unchanged in DRY_DRAGON, DUSK_DRAGON and FIERCE_BONES. DUSK_DRAGON also
     * repeats all eight abilities.
     */
    DARK_DRAGON(30032, "Dark Dragon", "darkDragon", new MonsterStats(1, 7600, 4700, 34, 80, 350, 1, 48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 650), new MonsterAbility(SpellType.PARALIZE, 10, 50, 10f), new MonsterAbility(SpellType.FIRE_STRIKE, 100, 220, 15f),
                    new MonsterAbility(SpellType.DOOM_STRIKE, 20, 40, 25f), new MonsterAbility(SpellType.HEAL, 50, 300, 20f), new MonsterAbility(SpellType.FIRE_WAVE, 50, 250, 10f),
                    new MonsterAbility(SpellType.STRONG_ARROW_STORM, 50, 450, 10f), new MonsterAbility(SpellType.FIRE_BALL, 50, 150, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 150),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.RARE, 1, 2),
                    new LootProbability(ItemType.ROTTEN_DRAGON_EGG, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.HEALTH_POTION_ULTRA, LootProbability.Probability.COMMON, 1, 3),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 3),
                    new LootProbability(ItemType.BLENDED_POTION_LARGE, LootProbability.Probability.COMMON, 1, 3),
                    new LootProbability(ItemType.GREEN_STONE, LootProbability.Probability.UNCOMMON, 1, 5),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.DARK_SHIELD, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.ORIENTAL_BLADE, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_BOOTS, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_ARMOR, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.DRAGON_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GUARDIAN_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GUARDIAN_SHIELD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.CLAYMORE, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DRAGON_BOOTS, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.RED_BACKPACK, LootProbability.Probability.VERY_RARE)
            ),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.15f), new DamageModifier(DamageType.DEATH, 0.85f))),
    /**
     * Nine-int constructor: hp 8500, exp 7500, speed 400, fleeOnHealthPerc 5. EARTH_SURGE (100,
     * 650) and DOOM_STRIKE (20, 550) have the widest pairs among its abilities. FIERCE_BONES
     * copies all eight ability argument sets and the sprite key "dryDragon".
     */
    DRY_DRAGON(30033, "Dry Dragon", "dryDragon", new MonsterStats(1, 8500, 7500, 34, 80, 400, 1, 48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 450), new MonsterAbility(SpellType.PARALIZE, 10, 50, 10f), new MonsterAbility(SpellType.EARTH_SURGE, 100, 650, 15f),
                    new MonsterAbility(SpellType.FIRE_WAVE, 300, 680, 10f), new MonsterAbility(SpellType.DOOM_STRIKE, 20, 550, 15f), new MonsterAbility(SpellType.FIRE_STRIKE, 20, 180, 30f),
                    new MonsterAbility(SpellType.HEAL, 250, 380, 20f), new MonsterAbility(SpellType.FIRE_BALL, 300, 350, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.RARE, 1, 5),
                    new LootProbability(ItemType.ROTTEN_DRAGON_EGG, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.HEALTH_POTION_ULTRA, LootProbability.Probability.COMMON, 1, 3),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 3),
                    new LootProbability(ItemType.BLENDED_POTION_LARGE, LootProbability.Probability.COMMON, 1, 3),
                    new LootProbability(ItemType.GREEN_STONE, LootProbability.Probability.UNCOMMON, 1, 5),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.DARK_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.KNIGHT_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.COSMIC_WAND, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.NEBULOUS_BOW, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_ARMOR, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.DRAGON_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DRAGON_ARMOR, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GUARDIAN_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GUARDIAN_SHIELD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.RED_BACKPACK, LootProbability.Probability.VERY_RARE)
            ),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.15f), new DamageModifier(DamageType.DEATH, 0.85f))),
    /**
     * Nine ints again, but the last is 20, so fleeOnHealthPerc is 20 here and in DARK_HYDRA, four
     * times the dragons' 5. GOLD appears both as EVERY_OTHER (100, 200) and as RARE (90, 100),
     * with PLATINUM between them in list order. The only modifier is PHYSICAL 1.05.
     */
    MYSTIC_HYDRA(3004, "Mystic Hydra", "mysticHydra", new MonsterStats(1, 2000, 1300, 50, 70, 350, 1, 48, 20),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 180), new MonsterAbility(SpellType.HEAL, 120, 250, 35f), new MonsterAbility(SpellType.INVISIBILITY, 5, 8, 4f),
                    new MonsterAbility(SpellType.FIRE_BALL, 80, 150, 20f), new MonsterAbility(SpellType.TWIST_RAGE, 200, 250, 25f), new MonsterAbility(SpellType.PARALIZE, 10, 50, 5f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 1, 3),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.RARE, 90, 100),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 1, 7),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 6),
                    new LootProbability(ItemType.POLISHED_PURPLE_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.EXPLOSIVE_ARROW, LootProbability.Probability.NOT_THAT_RARE, 15, 25),
                    new LootProbability(ItemType.DRAGON_EGG, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.FIGHER_TOKEN, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.KNIGHT_ARMOR, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.KNIGHT_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.KNIGHT_SHIELD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DRAGON_ARMOR, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.DRAGON_SHIELD, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.NATURE_BOW, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.HYDRA_EGG, LootProbability.Probability.NOT_THAT_RARE)),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.05f))),
    /**
     * Nine-int constructor: hp 2800, exp 2200, armor 12, fleeOnHealthPerc 20. DRAGON_LEGS and
     * DRAGON_HELMET use the raw 0.12f float, and PARALIZE has the pair 50, 50. DUSK_HYDRA repeats
     * these seven abilities and keeps fleeOnHealthPerc 20 through the spawnTime constructor.
     */
    DARK_HYDRA(3005, "Dark Hydra", "darkHydra", new MonsterStats(1, 2800, 2200, 12, 90, 450, 1, 48, 20),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 250), new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 100, 200, 15f),
                    new MonsterAbility(SpellType.HEAL, 200, 350, 40f), new MonsterAbility(SpellType.HURRY, 35, 50, 35f),
                    new MonsterAbility(SpellType.FIRE_BALL, 100, 200, 20f), new MonsterAbility(SpellType.EARTH_SURGE, 200, 250, 25f),
                    new MonsterAbility(SpellType.PARALIZE, 50, 50, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 1, 3),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.RARE, 90, 100),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 1, 7),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 6),
                    new LootProbability(ItemType.DRAGON_EGG, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.UNCOMMON, 1, 2),
                    new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DRAGON_LEGS, 0.12f),
                    new LootProbability(ItemType.DRAGON_HELMET, 0.12f),
                    new LootProbability(ItemType.CLAYMORE, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.NATURAL_POWER_WAND, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.HYDRA_EGG, LootProbability.Probability.NOT_THAT_RARE)),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.05f))),
    /**
     * Only eight ints, so fleeOnHealthPerc stays 0, unlike the other two hydras' 20. DRAGON_LEGS
     * at 0.24f is twice DRAGON_HELMET's 0.12f. The modifiers PHYSICAL 1.1 and FIRE 1.15 match
     * FROZEN_DRAGON and TRIMON.
     */
    FROST_HYDRA(30051, "Frost Hydra", "frostHydra", new MonsterStats(1, 8000, 7500, 45, 90, 450, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 650), new MonsterAbility(SpellType.ICE_STRIKE, 100, 200, 15f),
                    new MonsterAbility(SpellType.HEAL, 350, 450, 30f), new MonsterAbility(SpellType.HURRY, 35, 50, 35f),
                    new MonsterAbility(SpellType.ICE_BALL, 100, 200, 20f), new MonsterAbility(SpellType.ICE_WAVE, 200, 250, 25f),
                    new MonsterAbility(SpellType.PARALIZE, 50, 50, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 2, 4),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.RARE, 90, 100),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 1, 7),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 6),
                    new LootProbability(ItemType.BLENDED_POTION_LARGE, LootProbability.Probability.COMMON, 1, 5),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.UNCOMMON, 1, 2),
                    new LootProbability(ItemType.DRAGON_EGG, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.HYDRA_EGG, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.IRON_HELMET, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.DRAGON_LEGS, 0.24f),
                    new LootProbability(ItemType.DRAGON_HELMET, 0.12f),
                    new LootProbability(ItemType.ICE_BOW, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.WAND_OF_BLIZZARD, LootProbability.Probability.VERY_RARE)),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.1f), new DamageModifier(DamageType.FIRE, 1.15f))),
    /**
     * Dim constructor with {48, 64}: hp 24000, exp 19000, armor 90, shielding 120, speed 650. GOLD
     * and PLATINUM use the EVERY tier. The modifiers PHYSICAL 0.8 and FIRE 1.15 are shared by
     * GROMARAK, which also reuses the sprite key "turamak".
     */
    TURAMAK(3669, "Turamak", "turamak", new MonsterStats(1, 24000, 19000, 90, 120, 650, 1, new int[]{48, 64}),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 1300), new MonsterAbility(SpellType.HEAL, 600, 900, 30f), new MonsterAbility(SpellType.STRONG_ARROW_STORM, 400, 650, 25f),
                    new MonsterAbility(SpellType.ICE_BALL, 550, 650, 15f), new MonsterAbility(SpellType.HURRY, 100, 150, 35f), new MonsterAbility(SpellType.PARALIZE, 100, 180, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY, 5, 16),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.EVERY_OTHER, 3, 10),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.EVERY_OTHER, 2, 10),
                    new LootProbability(ItemType.BLENDED_POTION_ULTRA, LootProbability.Probability.COMMON, 2, 10),
                    new LootProbability(ItemType.CRUDE_RED_STONE, LootProbability.Probability.COMMON, 4, 9),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.COMMON, 2, 11),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.COMMON, 2, 7),
                    new LootProbability(ItemType.ICE_SWORD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.FROST_SHIELD, LootProbability.Probability.RARE)),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, .8f), new DamageModifier(DamageType.FIRE, 1.15f))),
    /**
     * Nine arguments ending in a float select the only constructor that sets spawnTodayChangePerc,
     * here 20. AKHANAMUR is the only other constant built this way; all others leave it at 0f. The
     * value lands in the enum's one non-final field, so later code can change it for this constant
     * everywhere at once. PLATINUM appears three times as separate elements.
     */
    GROMARAK(3670, "Gromarak", "turamak", new MonsterStats(1, 90000, 25000, 90, 120, 650, 1, new int[]{48, 64}, 20f),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 2500), new MonsterAbility(SpellType.HEAL, 1600, 1900, 30f), new MonsterAbility(SpellType.STRONG_ARROW_STORM, 700, 800, 15f),
                    new MonsterAbility(SpellType.ARROW_STORM, 300, 560, 15f), new MonsterAbility(SpellType.TWIST_RAGE, 500, 800, 15f), new MonsterAbility(SpellType.ICE_BALL, 600, 800, 10f),
                    new MonsterAbility(SpellType.ICE_SURGE, 600, 1200, 15f), new MonsterAbility(SpellType.HURRY, 100, 150, 35f), new MonsterAbility(SpellType.PARALIZE, 100, 180, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY, 10, 26),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY, 5, 15),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 8, 20),
                    new LootProbability(ItemType.FROST_BACKPACK, LootProbability.Probability.EVERY_OTHER),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.EVERY, 3, 10),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.EVERY, 2, 10),
                    new LootProbability(ItemType.POLISHED_PURPLE_STONE, LootProbability.Probability.EVERY, 4, 9),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.EVERY, 2, 11),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.EVERY, 2, 7),
                    new LootProbability(ItemType.CRUDE_RED_STONE, LootProbability.Probability.COMMON, 4, 9),
                    new LootProbability(ItemType.CRUDE_GREEN_STONE, LootProbability.Probability.COMMON, 2, 11),
                    new LootProbability(ItemType.CRUDE_BLACK_STONE, LootProbability.Probability.COMMON, 2, 7),
                    new LootProbability(ItemType.ICE_BOW, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.ICE_SWORD, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.WAND_OF_BLIZZARD, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.FROST_HELMET, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.FROST_BOOTS, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.FROST_BOW, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.FROST_SWORD, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.FROST_WAND, LootProbability.Probability.NOT_THAT_RARE)
            ),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, .8f), new DamageModifier(DamageType.FIRE, 1.15f))),
    /**
     * Nine ints give fleeOnHealthPerc 5. MINOR_EARTH_STRIKE is listed four times with identical
     * arguments, each a separate MonsterAbility object, so the ability list holds four equal
     * entries; VORACIOUS_MEDUSA repeats this. IRON_SHIELD 3.0f and IRON_LEGS 2.0f use raw floats
     * well above the 0.3f and 0.12f seen elsewhere.
     */
    MEDUSA(3006, "Medusa", "medusa", new MonsterStats(1, 4500, 4000, 45, 90, 350, 1, 48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 250), new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 75, 150, 15f),
                    new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 75, 150, 15f), new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 75, 150, 15f),
                    new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 75, 150, 15f), new MonsterAbility(SpellType.HEAL, 150, 300, 40f),
                    new MonsterAbility(SpellType.HURRY, 35, 50, 35f), new MonsterAbility(SpellType.EARTH_SURGE, 250, 500, 25f),
                    new MonsterAbility(SpellType.PARALIZE, 50, 80, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.RARE, 90, 100),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 3, 6),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 1, 7),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 6),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.UNCOMMON, 1, 4),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.UNCOMMON, 1, 4),
                    new LootProbability(ItemType.IRON_SHIELD, 3.0f),
                    new LootProbability(ItemType.IRON_LEGS, 2.0f),
                    new LootProbability(ItemType.IRON_HELMET, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.VITALITY_TOKEN, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GUARDIAN_ARMOR, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GUARDIAN_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GUARDIAN_LEGS, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor with attackStandingDistance 3, shielding 5 and exp 4000 above hp 3500.
     * AGNES repeats all eight ability argument sets and the sprite key "witch".
     */
    WITCH(3514, "Witch", "witch", new MonsterStats(1, 3500, 4000, 35, 5, 380, 3, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 150), new MonsterAbility(SpellType.ARROW_STORM, 50, 200, 35f),
                    new MonsterAbility(SpellType.DOOM_STRIKE, 90, 180, 35f), new MonsterAbility(SpellType.MINOR_STRIKE, 20, 50, 45f), new MonsterAbility(SpellType.ENERGY_WAVE, 180, 250, 25f),
                    new MonsterAbility(SpellType.INVISIBILITY, 5, 20, 4f), new MonsterAbility(SpellType.HEAL, 100, 250, 25f), new MonsterAbility(SpellType.PARALIZE, 20, 50, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 60, 180),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 120),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.UNCOMMON, 1, 2),
                    new LootProbability(ItemType.POLISHED_PURPLE_STONE, LootProbability.Probability.NOT_THAT_RARE, 1, 2),
                    new LootProbability(ItemType.EXPLOSIVE_ARROW, LootProbability.Probability.NOT_THAT_RARE, 10, 20),
                    new LootProbability(ItemType.IRON_ARMOR, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.GUARDIAN_ARMOR, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.WITCH_FINGER, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.GUARDIAN_LEGS, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.LEATHER_BOOTS, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.SKY_BACKPACK, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 11000, exp 12000, speed 450, attackStandingDistance 3. FROST_BOOTS
     * uses TWICE_VERY_RARE. OLGA and WILMA reuse the sprite key "iceWitch", and WILMA repeats all
     * eight abilities.
     */
    ICE_WITCH(3516, "Ice Witch", "iceWitch", new MonsterStats(1, 11000, 12000, 35, 5, 450, 3, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 400), new MonsterAbility(SpellType.ARROW_STORM, 50, 250, 35f),
                    new MonsterAbility(SpellType.DOOM_STRIKE, 150, 250, 35f), new MonsterAbility(SpellType.ICE_STRIKE, 250, 300, 45f), new MonsterAbility(SpellType.ICE_WAVE, 800, 1250, 25f),
                    new MonsterAbility(SpellType.INVISIBILITY, 5, 20, 4f), new MonsterAbility(SpellType.HEAL, 100, 550, 40f), new MonsterAbility(SpellType.PARALIZE, 20, 80, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 60, 180),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 120),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 10),
                    new LootProbability(ItemType.HEALTH_POTION_ULTRA, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.MANA_POTION_ULTRA, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.UNCOMMON, 1, 2),
                    new LootProbability(ItemType.POLISHED_PURPLE_STONE, LootProbability.Probability.NOT_THAT_RARE, 1, 2),
                    new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_HELMET, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.GUARDIAN_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.NATURAL_POWER_WAND, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.WAND_OF_BLIZZARD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.WITCH_FINGER, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.FROST_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GUARDIAN_HELMET, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.LEATHER_BOOTS, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.SKY_BACKPACK, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.FROST_BOOTS, LootProbability.Probability.TWICE_VERY_RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor, but with attackStandingDistance 1 and shielding 100, unlike WITCH and
     * ICE_WITCH. Stats: hp 15500, exp 12000, speed 500. MORGANA repeats all eight ability argument
     * sets. GILDA keeps five of them with a different melee entry.
     */
    EARTH_WITCH(35161, "Earth Witch", "earthWitch", new MonsterStats(1, 15500, 12000, 50, 100, 500, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 950), new MonsterAbility(SpellType.FIRE_STRIKE, 100, 150, 25f),
                    new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 250, 350, 35f), new MonsterAbility(SpellType.FIRE_BALL, 550, 850, 15f),
                    new MonsterAbility(SpellType.EARTH_SURGE, 1000, 1350, 25f), new MonsterAbility(SpellType.HEAL, 360, 650, 40f),
                    new MonsterAbility(SpellType.HURRY, 60, 80, 30f), new MonsterAbility(SpellType.PARALIZE, 100, 180, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 60, 180),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 120),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 10),
                    new LootProbability(ItemType.HEALTH_POTION_ULTRA, LootProbability.Probability.COMMON, 1, 4),
                    new LootProbability(ItemType.MANA_POTION_ULTRA, LootProbability.Probability.COMMON, 1, 3),
                    new LootProbability(ItemType.GREEN_STONE, LootProbability.Probability.UNCOMMON, 1, 5),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.UNCOMMON, 1, 2),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.NOT_THAT_RARE, 1, 2),
                    new LootProbability(ItemType.WITCH_FINGER, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_HELMET, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.NATURAL_POWER_WAND, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.CLAYMORE, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.ICE_SWORD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.WAND_OF_BLIZZARD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.SUPREMACY_TOKEN, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GUARDIAN_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GUARDIAN_SHIELD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.GUARDIAN_HELMET, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.LEATHER_BOOTS, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.WHITE_BACKPACK, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.EARTH_BOOTS, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),
    /**
     * Nine ints give fleeOnHealthPerc 5, with attackStandingDistance 3. There are only two
     * abilities, MELEE and DISTANCE, and the DISTANCE pair starts at 0.
     */
    HUNTER(3517, "Hunter", "hunter", new MonsterStats(1, 1800, 1500, 55, 50, 380, 3, 48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 200), new MonsterAbility(AttackType.DISTANCE, 0, 220, 35f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 10, 100),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 35, 130),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.HEALTH_POTION_MEDIUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.POLISHED_PURPLE_STONE, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.DARK_HELMET, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.KNIGHT_HELMET, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.NEBULOUS_BOW, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.IRON_ARMOR, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),
    /**
     * Same hp 1800 and exp 1500 as HUNTER, but with attackStandingDistance 1, speed 500 and eight
     * ints, so fleeOnHealthPerc is 0. THOK reuses the sprite key "savage" and all three abilities.
     */
    SAVAGE(3518, "Savage", "savage", new MonsterStats(1, 1800, 1500, 55, 50, 500, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 300), new MonsterAbility(SpellType.THROWING_KNIFE, 50, 150, 35f), new MonsterAbility(SpellType.HEAL, 100, 150, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 120),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.UNCOMMON, 1, 2),
                    new LootProbability(ItemType.POLISHED_PURPLE_STONE, LootProbability.Probability.NOT_THAT_RARE, 1, 2),
                    new LootProbability(ItemType.KNIGHT_SHIELD, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.KNIGHT_LEGS, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_ARMOR, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: attackStandingDistance 3, hp 1500, exp 1350, armor 15, shielding 5.
     * FIRE_STRIKE appears twice with identical arguments (60, 90, 25f) as two elements.
     * HAWK_BANDANA is VERY_RARE.
     */
    PEASANT(3519, "Peasant", "peasant", new MonsterStats(1, 1500, 1350, 15, 5, 250, 3, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 50), new MonsterAbility(SpellType.FIRE_BALL, 130, 200, 35f),
                    new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 20, 50, 25f), new MonsterAbility(SpellType.FIRE_STRIKE, 60, 90, 25f),
                    new MonsterAbility(SpellType.FIRE_STRIKE, 60, 90, 25f), new MonsterAbility(SpellType.HEAL, 200, 350, 25f),
                    new MonsterAbility(SpellType.INVISIBILITY, 5, 20, 4f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 60, 180),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.GRAY_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.UNCOMMON, 1, 2),
                    new LootProbability(ItemType.CRISTAL_WAND, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.COSMIC_WAND, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.DARK_ARMOR, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.KNIGHT_ARMOR, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.HAWK_BANDANA, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 3000, exp 1800, armor 65, shielding 50, speed 600. It has three
     * abilities, and ARROW_STORM spans 250 to 400.
     */
    SMASHER(3520, "Smasher", "smasher", new MonsterStats(1, 3000, 1800, 65, 50, 600, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 350), new MonsterAbility(SpellType.ARROW_STORM, 250, 400, 25f), new MonsterAbility(SpellType.HEAL, 200, 300, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 120),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.HEALTH_POTION_ULTRA, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.POLISHED_PURPLE_STONE, LootProbability.Probability.NOT_THAT_RARE, 1, 2),
                    new LootProbability(ItemType.KNIGHT_SHIELD, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.KNIGHT_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.IRON_ARMOR, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor: hp 4200, exp 2500, speed 600. HEALTH_POTION_EXTREME first appears
     * here; SORCERER is the only other constant that drops it. BLACK_SHIELD is VERY_RARE.
     */
    DESTROYER(3521, "Destroyer", "destroyer", new MonsterStats(1, 4200, 2500, 65, 50, 600, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 450), new MonsterAbility(SpellType.FIRE_WAVE, 250, 550, 25f), new MonsterAbility(SpellType.HEAL, 200, 300, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 5),
                    new LootProbability(ItemType.HEALTH_POTION_EXTREME, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.POLISHED_PURPLE_STONE, LootProbability.Probability.NOT_THAT_RARE, 1, 2),
                    new LootProbability(ItemType.KNIGHT_ARMOR, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.KNIGHT_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.IRON_ARMOR, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.BLACK_SHIELD, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),
    /**
     * Eight-int constructor with shielding 5, hp 5000, exp 3100. MASTER_SORCERER repeats all seven
     * abilities but passes hp 8000 and shielding 150. COWBOY_BANDANA is VERY_RARE.
     */
    SORCERER(3522, "Sorcerer", "sorcerer", new MonsterStats(1, 5000, 3100, 20, 5, 500, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 200), new MonsterAbility(SpellType.FIRE_WAVE, 250, 500, 25f), new MonsterAbility(SpellType.FIRE_BALL, 100, 280, 15f),
                    new MonsterAbility(SpellType.ICE_BALL, 200, 380, 15f), new MonsterAbility(SpellType.MINOR_STRIKE, 140, 300, 15f), new MonsterAbility(SpellType.HEAL, 380, 550, 20f),
                    new MonsterAbility(SpellType.INVISIBILITY, 5, 20, 4f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 5),
                    new LootProbability(ItemType.HEALTH_POTION_EXTREME, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.BLUE_STONE, LootProbability.Probability.UNCOMMON, 1, 3),
                    new LootProbability(ItemType.POLISHED_PURPLE_STONE, LootProbability.Probability.NOT_THAT_RARE, 1, 2),
                    new LootProbability(ItemType.KNIGHT_SHIELD, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.KNIGHT_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.IRON_ARMOR, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.THE_BONECRUSHER, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.BLACK_ARMOR, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.COWBOY_BANDANA, LootProbability.Probability.VERY_RARE)),
            new ArrayList<>()),

    /**
     * Dim constructor with {48, 64} and the same stats as DEMON. The loot list holds only
     * PLATINUM, EVERY_OTHER, 1, 6. Its first FIRE_STRIKE (100, 150), FIRE_BALL (130, 190) and
     * ENERGY_WAVE float 15f differ from DEMON's. The display name "Demon" is shared by three
     * constants.
     */
    DEMONATION_DEMON_SHOOTER(3665, "Demon", "demon", new MonsterStats(1, 8500, 6000, 44, 90, 500, 1, new int[]{48, 64}),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 550), new MonsterAbility(SpellType.FIRE_STRIKE, 100, 150, 15f),
                    new MonsterAbility(SpellType.FIRE_STRIKE, 70, 90, 15f), new MonsterAbility(SpellType.FIRE_BALL, 130, 190, 15f),
                    new MonsterAbility(SpellType.HEAL, 80, 300, 30f), new MonsterAbility(SpellType.HURRY, 35, 50, 35f),
                    new MonsterAbility(SpellType.ENERGY_WAVE, 250, 500, 15f), new MonsterAbility(SpellType.PARALIZE, 60, 120, 20f)),
            Arrays.asList(new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 1, 6)),
            new ArrayList<>()),
    /**
     * Eight ints plus an int array select the spawnTime dim constructor: spawnTime 1800, level 1,
     * then DEMON's hp 8500 and exp 6000. The abilities match DEMON's exactly, and the loot is
     * DEMON's first seven entries.
     */
    DEMONATION_DEMON(3664, "Demon", "demon", new MonsterStats(1800, 1, 8500, 6000, 44, 90, 500, 1, new int[]{48, 64}),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 550), new MonsterAbility(SpellType.FIRE_STRIKE, 210, 300, 15f),
                    new MonsterAbility(SpellType.FIRE_STRIKE, 70, 90, 15f), new MonsterAbility(SpellType.FIRE_BALL, 150, 250, 15f),
                    new MonsterAbility(SpellType.HEAL, 80, 300, 30f), new MonsterAbility(SpellType.HURRY, 35, 50, 35f),
                    new MonsterAbility(SpellType.ENERGY_WAVE, 250, 500, 25f), new MonsterAbility(SpellType.PARALIZE, 60, 120, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 1, 6),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 3, 7),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 2, 3),
                    new LootProbability(ItemType.CRUDE_RED_STONE, LootProbability.Probability.UNCOMMON, 4, 6),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.UNCOMMON, 2, 4),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.UNCOMMON, 2, 4)
            ),
            new ArrayList<>()),
    /**
     * Seven ints plus the {48, 64} array, so there is no spawnTime. FIRE_STRIKE is listed twice
     * with different pairs, and DEMON_BACKPACK uses TWICE_VERY_RARE. ALRAATH copies all eight
     * abilities, with hp 12000 and spawnTime 3600.
     */
    DEMON(3666, "Demon", "demon", new MonsterStats(1, 8500, 6000, 44, 90, 500, 1, new int[]{48, 64}),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 550), new MonsterAbility(SpellType.FIRE_STRIKE, 210, 300, 15f),
                    new MonsterAbility(SpellType.FIRE_STRIKE, 70, 90, 15f), new MonsterAbility(SpellType.FIRE_BALL, 150, 250, 15f),
                    new MonsterAbility(SpellType.HEAL, 80, 300, 30f), new MonsterAbility(SpellType.HURRY, 35, 50, 35f),
                    new MonsterAbility(SpellType.ENERGY_WAVE, 250, 500, 25f), new MonsterAbility(SpellType.PARALIZE, 60, 120, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 1, 6),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 3, 7),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 2, 3),
                    new LootProbability(ItemType.CRUDE_RED_STONE, LootProbability.Probability.UNCOMMON, 4, 6),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.UNCOMMON, 2, 4),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.UNCOMMON, 2, 4),
                    new LootProbability(ItemType.CURSED_BOLT, LootProbability.Probability.NOT_THAT_RARE, 5, 8),
                    new LootProbability(ItemType.WAND_OF_THE_ETERNAL_FLAME, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.IRON_BOOTS, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.CLAYMORE, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.ROYAL_SHIELD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.HELL_TOKEN, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.ROYAL_LEGS, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.ROYAL_ARMOR, LootProbability.Probability.VERY_RARE),
                    new LootProbability(ItemType.DEMON_BACKPACK, LootProbability.Probability.TWICE_VERY_RARE)
            ),
            new ArrayList<>()),
    /**
     * Eight ints, an int array and true select the constructor that stores spawnTime (600), size
     * 48 and width 64 from the array, and boss true. Unlike the route NECROMANCER takes, this one
     * keeps a width. GOLD and PLATINUM use EVERY.
     */
    THE_SOUL_CRUSHER(3667, "The Soul Crusher", "demon", new MonsterStats(600, 1, 25000, 18000, 90, 120, 580, 1, new int[]{48, 64}, true),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 1500), new MonsterAbility(SpellType.FIRE_STRIKE, 210, 300, 15f),
                    new MonsterAbility(SpellType.FIRE_BALL, 150, 600, 15f), new MonsterAbility(SpellType.HEAL, 750, 1200, 40f),
                    new MonsterAbility(SpellType.HURRY, 35, 150, 35f), new MonsterAbility(SpellType.ENERGY_WAVE, 800, 1200, 25f),
                    new MonsterAbility(SpellType.PARALIZE, 60, 120, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY, 10, 16),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.EVERY_OTHER, 3, 10),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.EVERY_OTHER, 2, 10),
                    new LootProbability(ItemType.CRUDE_RED_STONE, LootProbability.Probability.COMMON, 4, 9),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.COMMON, 2, 11),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.COMMON, 2, 7),
                    new LootProbability(ItemType.RITUAL_SCROLL, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.CLAYMORE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.ROYAL_ARMOR, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.ROYAL_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.ROYAL_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DEMON_BACKPACK, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DEMON_WAND, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DEMON_SWORD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.DEMON_BOW, LootProbability.Probability.RARE)
            ),
            new ArrayList<>()),
    /**
     * Ten ints and true go to the same constructor as NECROMANCER: spawnTime 600, hp 50000, exp
     * 20000, boss true, and the 0 before true goes nowhere. Its sprite key "skullShredder" appears
     * on no other constant.
     */
    THE_SKULL_SHREDDER(36671, "The Skull Shredder", "skullShredder", new MonsterStats(600, 1, 50000, 20000, 90, 120, 650, 1, 48, 0, true),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 1800), new MonsterAbility(SpellType.THROWING_KNIFE, 210, 500, 15f),
                    new MonsterAbility(SpellType.TWIST_RAGE, 350, 650, 15f), new MonsterAbility(SpellType.ENERGY_WAVE, 800, 1500, 25f),
                    new MonsterAbility(SpellType.HEAL, 1200, 2000, 40f), new MonsterAbility(SpellType.HURRY, 250, 350, 35f),
                    new MonsterAbility(SpellType.PARALIZE, 60, 120, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY, 11, 17),
                    new LootProbability(ItemType.HEALTH_POTION_ULTRA, LootProbability.Probability.EVERY_OTHER, 3, 10),
                    new LootProbability(ItemType.MANA_POTION_ULTRA, LootProbability.Probability.EVERY_OTHER, 2, 10),
                    new LootProbability(ItemType.CRUDE_RED_STONE, LootProbability.Probability.COMMON, 4, 9),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.COMMON, 2, 11),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.COMMON, 2, 7),
                    new LootProbability(ItemType.NATURE_BOW, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.BLACK_ARMOR, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.BLACK_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.BLACK_SHIELD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.COWBOY_BANDANA, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.SUPREMACY_SWORD, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.SUPREMACY_WAND, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.SUPREMACY_BOW, LootProbability.Probability.RARE)
            ),
            new ArrayList<>()),
    /**
     * Float-ending dim constructor: spawnTodayChangePerc 20, size 48, width 64, exp 35000, and hp
     * 180000, the largest in the enum. It has three modifiers: PHYSICAL 0.8, DEATH 0.8 and ICE
     * 1.15. DEMON_BACKPACK uses EVERY_OTHER with no ints.
     */
    AKHANAMUR(36661, "Akhanamur", "demon", new MonsterStats(1, 180000, 35000, 90, 120, 650, 1, new int[]{48, 64}, 20f),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 2500), new MonsterAbility(SpellType.HEAL, 1900, 3000, 30f), new MonsterAbility(SpellType.STRONG_ARROW_STORM, 700, 800, 15f),
                    new MonsterAbility(SpellType.THUNDERSTORM, 300, 560, 15f), new MonsterAbility(SpellType.TWIST_RAGE, 500, 800, 15f), new MonsterAbility(SpellType.FIRE_BALL, 600, 800, 10f),
                    new MonsterAbility(SpellType.ENERGY_SURGE, 600, 1200, 15f), new MonsterAbility(SpellType.HURRY, 100, 150, 35f), new MonsterAbility(SpellType.PARALIZE, 100, 180, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY, 10, 26),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY, 5, 15),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 8, 25),
                    new LootProbability(ItemType.DEMON_BACKPACK, LootProbability.Probability.EVERY_OTHER),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.EVERY, 3, 12),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.EVERY, 2, 12),
                    new LootProbability(ItemType.POLISHED_PURPLE_STONE, LootProbability.Probability.EVERY, 4, 9),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.EVERY, 2, 11),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.EVERY, 2, 7),
                    new LootProbability(ItemType.CRUDE_RED_STONE, LootProbability.Probability.COMMON, 4, 9),
                    new LootProbability(ItemType.CRUDE_GREEN_STONE, LootProbability.Probability.COMMON, 2, 11),
                    new LootProbability(ItemType.CRUDE_BLACK_STONE, LootProbability.Probability.COMMON, 2, 7),
                    new LootProbability(ItemType.ROYAL_ARMOR, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.ROYAL_LEGS, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.ROYAL_SHIELD, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.HELL_HELMET, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.HELL_ARMOR, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.HELL_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.HELL_BOOTS, LootProbability.Probability.NOT_THAT_RARE)
            ),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, .8f), new DamageModifier(DamageType.DEATH, .8f), new DamageModifier(DamageType.ICE, 1.15f))),
    /**
     * Eight-int constructor: hp 10500, exp 11000, armor 60. AKORUN repeats all seven abilities
     * under the sprite key "frostDemon", with hp 15500 and spawnTime 3600. ULTIMATE_SPELLCASTER
     * shares the key too.
     */
    FROST_DEMON(3668, "Frost Demon", "frostDemon", new MonsterStats(1, 10500, 11000, 60, 90, 500, 1, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 850), new MonsterAbility(SpellType.ICE_STRIKE, 210, 300, 35f),
                    new MonsterAbility(SpellType.ICE_SURGE, 750, 1250, 25f), new MonsterAbility(SpellType.ICE_BALL, 500, 750, 15f),
                    new MonsterAbility(SpellType.HEAL, 300, 500, 30f), new MonsterAbility(SpellType.HURRY, 60, 80, 35f),
                    new MonsterAbility(SpellType.PARALIZE, 100, 150, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 3, 11),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 3, 7),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 2, 3),
                    new LootProbability(ItemType.CRUDE_RED_STONE, LootProbability.Probability.UNCOMMON, 4, 6),
                    new LootProbability(ItemType.POLISHED_RED_STONE, LootProbability.Probability.UNCOMMON, 2, 4),
                    new LootProbability(ItemType.POLISHED_YELLOW_STONE, LootProbability.Probability.UNCOMMON, 2, 4),
                    new LootProbability(ItemType.CURSED_BOLT, LootProbability.Probability.NOT_THAT_RARE, 8, 15),
                    new LootProbability(ItemType.COLD_TOKEN, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.WAND_OF_BLIZZARD, LootProbability.Probability.NOT_THAT_RARE),
                    new LootProbability(ItemType.GUARDIAN_LEGS, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.FROST_LEGS, LootProbability.Probability.RARE)
            ),
            new ArrayList<>()),
    /**
     * Eight-int constructor with size 32. Both loot and resistances are empty ArrayLists, so
     * iterating them yields nothing. FIRE_STRIKE appears twice, with pairs 20, 20 and 30, 160.
     */
    FLAME(4001, "Flame", "flame", new MonsterStats(1, 280, 220, 18, 10, 350, 1, 32),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 100), new MonsterAbility(SpellType.FIRE_STRIKE, 20, 20, 15f), new MonsterAbility(SpellType.FIRE_STRIKE, 30, 160, 15f)),
            new ArrayList<>(),
            new ArrayList<>()),

    /**
     * Seven ints, a boolean, then an int select the constructor that reads boss before size: boss
     * true, size 48, exp 1. Every constant from here to GILDA uses this layout except
     * UNSTOPPABLE_POWER, which passes an int array after the boolean. Loot and resistances are
     * empty ArrayLists.
     */
    ELF_WARLOCK(50001, "Elf Warlock", "elfMage", new MonsterStats(1, 1400, 1, 10, 10, 150, 3, true, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 50), new MonsterAbility(AttackType.DISTANCE, 5, 25, 10f), new MonsterAbility(AttackType.MAGIC, 30, 80, 35f), new MonsterAbility(SpellType.FIRE_BALL, 20, 70, 25f)),
            new ArrayList<>(),
            new ArrayList<>()),
    /**
     * boss true through the boss-then-size constructor: hp 1600, exp 1, armor 25, shielding 35.
     * The sprite key "orcAssaulter" is shared with ORC_ASSAULTER and ORC_WARDEN.
     */
    BRUTAL_ORC(50002, "Brutal Orc", "orcAssaulter", new MonsterStats(1, 1600, 1, 25, 35, 280, 1, true, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 100), new MonsterAbility(SpellType.THROWING_KNIFE, 35, 80, 20f), new MonsterAbility(SpellType.TWIST_RAGE, 80, 150, 20f), new MonsterAbility(SpellType.HEAL, 30, 60, 10f)),
            new ArrayList<>(),
            new ArrayList<>()),
    /**
     * boss true, hp 4500, exp 1. The five abilities match ROYAL_DRAGON's except FIRE_BALL's upper
     * int, 350 instead of 250. The resistances list is empty, whereas ROYAL_DRAGON's holds two
     * entries.
     */
    BRUTUS(50003, "Brutus", "royalDragon", new MonsterStats(1, 4500, 1, 34, 80, 400, 1, true, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 250), new MonsterAbility(SpellType.FIRE_STRIKE, 20, 20, 15f),
                    new MonsterAbility(SpellType.HEAL, 150, 220, 25f), new MonsterAbility(SpellType.FIRE_BALL, 100, 350, 15f),
                    new MonsterAbility(SpellType.FIRE_WAVE, 220, 350, 20f)),
            new ArrayList<>(),
            new ArrayList<>()),
    /**
     * boss true, hp 6000, exp 1. INVISIBILITY carries 10f against MYSTIC_HYDRA's 4f. This
     * constructor has no fleeOnHealthPerc parameter, so the 20 that MYSTIC_HYDRA gets stays 0
     * here.
     */
    ARCANE_HYDRA(50004, "Arcane Hydra", "mysticHydra", new MonsterStats(1, 6000, 1, 50, 70, 350, 1, true, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 250), new MonsterAbility(SpellType.HEAL, 120, 250, 35f),
                    new MonsterAbility(SpellType.INVISIBILITY, 5, 8, 10f), new MonsterAbility(SpellType.FIRE_BALL, 80, 250, 20f),
                    new MonsterAbility(SpellType.TWIST_RAGE, 200, 350, 25f)),
            new ArrayList<>(),
            new ArrayList<>()),
    /**
     * boss true, hp 10000, armor 10, shielding 80, speed 450. The abilities are FROZEN_DRAGON's
     * kinds with larger melee, ICE_STRIKE and ICE_BALL values, and the resistances list is empty.
     */
    BLIZZARD_BRINGER(50005, "Blizzard Bringer", "frozenDragon", new MonsterStats(1, 10000, 1, 10, 80, 450, 1, true, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 850), new MonsterAbility(SpellType.ICE_STRIKE, 120, 180, 25f),
                    new MonsterAbility(SpellType.HEAL, 150, 220, 25f), new MonsterAbility(SpellType.ICE_BALL, 100, 450, 15f), new MonsterAbility(SpellType.ICE_WAVE, 420, 550, 20f)),
            new ArrayList<>(),
            new ArrayList<>()),
    /**
     * boss true, hp 14500. FIRE_STRIKE appears four times with identical arguments, as MEDUSA's
     * MINOR_EARTH_STRIKE does.
     */
    FIERCE_MEDUSA(50006, "Fierce Medusa", "medusa", new MonsterStats(1, 14500, 1, 45, 90, 350, 1, true, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 450), new MonsterAbility(SpellType.FIRE_STRIKE, 75, 250, 15f), new MonsterAbility(SpellType.FIRE_STRIKE, 75, 250, 15f), new MonsterAbility(SpellType.FIRE_STRIKE, 75, 250, 15f),
                    new MonsterAbility(SpellType.FIRE_STRIKE, 75, 250, 15f), new MonsterAbility(SpellType.HEAL, 150, 250, 40f),  new MonsterAbility(SpellType.FIRE_WAVE, 250, 500, 25f)),
            new ArrayList<>(),
            new ArrayList<>()),
    /**
     * boss true, hp 18500, speed 450. Of its six abilities, FIRE_WAVE and DOOM_STRIKE take a zero
     * first int.
     */
    MESSENGER_OF_DEATH(50007, "Messenger of Death", "grimReaper", new MonsterStats(1, 18500, 1, 30, 80, 450, 1, true, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 850), new MonsterAbility(SpellType.HEAL, 150, 250, 20f), new MonsterAbility(SpellType.FIRE_BALL, 230, 380, 20f),
                    new MonsterAbility(SpellType.ENERGY_WAVE, 500, 800, 15f), new MonsterAbility(SpellType.FIRE_WAVE, 0, 350, 15f)
                    , new MonsterAbility(SpellType.DOOM_STRIKE, 0, 280, 20f)),
            new ArrayList<>(),
            new ArrayList<>()),
    /**
     * The stats sit on their own line: boss true, hp 23500, armor 90, shielding 150, speed 400.
     * THROWING_KNIFE appears twice with different pairs and floats.
     */
    LIFE_ABSORBER(50008, "Life Absorber", "vampire",
            new MonsterStats(1, 23500, 1, 90, 150, 400, 1, true, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 950), new MonsterAbility(SpellType.HEAL, 50, 350, 20f), new MonsterAbility(SpellType.TWIST_RAGE, 400, 750, 15f),
                          new MonsterAbility(SpellType.THROWING_KNIFE, 250, 650, 25f), new MonsterAbility(SpellType.THROWING_KNIFE, 250, 450, 15f)),
            new ArrayList<>(),
            new ArrayList<>()),
    /**
     * The only constant whose boolean is followed by an int array, so it takes the boss-then-dim
     * constructor: boss true, size 48, width 64, hp 25000.
     */
    UNSTOPPABLE_POWER(50009, "Unstoppable Power", "demon", new MonsterStats(1, 25000, 1, 44, 90, 500, 1, true, new int[]{48, 64}),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 1300), new MonsterAbility(SpellType.FIRE_STRIKE, 210, 300, 15f),
                    new MonsterAbility(SpellType.FIRE_STRIKE, 70, 90, 10f), new MonsterAbility(SpellType.FIRE_BALL, 150, 250, 15f),
                    new MonsterAbility(SpellType.HEAL, 80, 300, 30f), new MonsterAbility(SpellType.ENERGY_WAVE, 250, 500, 25f)),
            new ArrayList<>(),
            new ArrayList<>()),
    /**
     * boss true, hp 30000, armor 60. ICE_STRIKE's 75f is the largest float passed to any ability
     * in this enum.
     */
    ULTIMATE_SPELLCASTER(50010, "Ultimate Spellcaster", "frostDemon", new MonsterStats(1, 30000, 1, 60, 90, 500, 1, true, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 450), new MonsterAbility(SpellType.ICE_STRIKE, 210, 350, 75f),
                    new MonsterAbility(SpellType.ICE_SURGE, 750, 1250, 25f), new MonsterAbility(SpellType.ICE_BALL, 500, 750, 15f),
                    new MonsterAbility(SpellType.HEAL, 300, 500, 30f)),
            new ArrayList<>(),
            new ArrayList<>()),
    /**
     * boss true, hp 35000, with a melee pair of 0, 650. Its other five abilities match
     * EARTH_WITCH's exactly.
     */
    GILDA(50011, "Gilda", "earthWitch", new MonsterStats(1, 35000, 1, 60, 90, 500, 1, true, 48),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 650), new MonsterAbility(SpellType.FIRE_STRIKE, 100, 150, 25f),
                    new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 250, 350, 35f), new MonsterAbility(SpellType.EARTH_SURGE, 1000, 1350, 25f),
                    new MonsterAbility(SpellType.FIRE_BALL, 550, 850, 15f), new MonsterAbility(SpellType.HEAL, 360, 650, 40f)),
            new ArrayList<>(),
            new ArrayList<>()),
    /**
     * Ten ints and true use the spawnTime constructor that drops the int before boss. That gives
     * spawnTime 10, level 1, hp 3500, exp 0, armor 35, shielding 5, speed 380,
     * attackStandingDistance 3, size 48 and boss true. The abilities follow WITCH's, with
     * ICE_STRIKE and ICE_WAVE where WITCH has DOOM_STRIKE and ENERGY_WAVE.
     */
    OLGA(3515, "Olga", "iceWitch", new MonsterStats(10,1, 3500, 0, 35, 5, 380, 3, 48, 0, true),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 150), new MonsterAbility(SpellType.ARROW_STORM, 50, 200, 35f),
                    new MonsterAbility(SpellType.ICE_STRIKE, 90, 180, 35f), new MonsterAbility(SpellType.MINOR_STRIKE, 20, 50, 45f),
                    new MonsterAbility(SpellType.ICE_WAVE, 180, 250, 25f), new MonsterAbility(SpellType.INVISIBILITY, 5, 20, 4f),
                    new MonsterAbility(SpellType.HEAL, 100, 250, 25f), new MonsterAbility(SpellType.PARALIZE, 20, 50, 15f)),
            new ArrayList<>(),
            new ArrayList<>()),

    /**
     * Ten plain ints select the spawnTime constructor that keeps the last int as fleeOnHealthPerc:
     * spawnTime 3600, hp 120, exp 70, fleeOnHealthPerc 0, boss false. This loot is the first to
     * hold a LootGroup, which wraps its own list of LootProbability entries and sits as one
     * element beside GOLD. The loots parameter type List<? extends LootEntry> accepts such mixed
     * lists.
     */
    ELF_EMINENT(60001, "Elf Eminent", "elfKnight", new MonsterStats(3600, 1, 120, 70, 20, 20, 250, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 40), new MonsterAbility(SpellType.TWIST_RAGE, 20, 25, 5f), new MonsterAbility(SpellType.HURRY, 10, 40, 5f) ,new MonsterAbility(SpellType.HEAL, 20, 30, 5f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 40, 60),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.APPRENTICE_SPELLBOOK, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.SOLDIER_HELMET, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.SOLDIER_SHIELD, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.SABRE, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * spawnTime constructor: spawnTime 3600, hp 350, exp 160, fleeOnHealthPerc 0. The abilities
     * match ORC_ASSAULTER's. The LootGroup holds five entries, the last at EVERY.
     */
    ORC_WARDEN(60002, "Orc Warden", "orcAssaulter", new MonsterStats(3600,1,350,160,25,35,280, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 90), new MonsterAbility(SpellType.TWIST_RAGE, 80, 150, 5f), new MonsterAbility(SpellType.HEAL, 30, 60, 10f), new MonsterAbility(SpellType.HURRY, 30, 60, 2f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 65, 85),
                    new LootProbability(ItemType.CRUDE_GREEN_STONE, LootProbability.Probability.UNCOMMON),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.MYSTIC_SPELLBOOK, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.OLD_RING, LootProbability.Probability.UNCOMMON),
                            new LootProbability(ItemType.CORSAIR_CUTLASS, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.GLADIATOR_ARMOR, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.GLADIATOR_SHIELD, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * Eight ints then an int array select the spawnTime dim constructor: spawnTime 3600, hp 1500,
     * exp 900, size 48, width 64. The abilities match GIANT_SPIDER's, as does the sprite key
     * "giantSpider".
     */
    RED_WIDOW(60003, "Red Widow", "giantSpider", new MonsterStats(3600, 1, 1500, 900, 30, 30, 350, 1, new int[]{48, 64}),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 310), new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 40, 80, 15f), new MonsterAbility(SpellType.HURRY, 50, 120, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 50, 190),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 88, 120),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.SPIDER_POISON, LootProbability.Probability.NOT_THAT_RARE),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.DARK_SPELLBOOK, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.SKULL_BANDANA, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.KNIGHT_HELMET, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * spawnTime constructor whose last int is 20, so fleeOnHealthPerc is 20 as in DARK_HYDRA, with
     * hp 3500. The LootGroup has six entries, ending with DRAGON_HELMET at EVERY. The modifier is
     * PHYSICAL 1.05.
     */
    DUSK_HYDRA(60004, "Dusk Hydra", "darkHydra", new MonsterStats(3600, 1, 3500, 2200, 12, 90, 450, 1, 48, 20),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 250), new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 100, 200, 15f),
                    new MonsterAbility(SpellType.HEAL, 200, 350, 40f), new MonsterAbility(SpellType.HURRY, 35, 50, 35f),
                    new MonsterAbility(SpellType.FIRE_BALL, 100, 200, 20f), new MonsterAbility(SpellType.EARTH_SURGE, 200, 250, 25f),
                    new MonsterAbility(SpellType.PARALIZE, 50, 50, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 1, 3),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.RARE, 90, 100),
                    new LootProbability(ItemType.HYDRA_EGG, LootProbability.Probability.COMMON, 1, 2),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.HOLY_SPELLBOOK, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.GLOOM_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.DRAGON_LEGS, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.CLAYMORE, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.NATURAL_POWER_WAND, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.DRAGON_HELMET, LootProbability.Probability.EVERY)))),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.05f))),
    /**
     * spawnTime 3600, hp 12000, exp 7500, fleeOnHealthPerc 0. The seven abilities and both
     * modifiers are the same as FROST_HYDRA's.
     */
    TRIMON(60005, "Trimon", "frostHydra", new MonsterStats(3600, 1, 12000, 7500, 45, 90, 450, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 650), new MonsterAbility(SpellType.ICE_STRIKE, 100, 200, 15f),
                    new MonsterAbility(SpellType.HEAL, 350, 450, 30f), new MonsterAbility(SpellType.HURRY, 35, 50, 35f),
                    new MonsterAbility(SpellType.ICE_BALL, 100, 200, 20f), new MonsterAbility(SpellType.ICE_WAVE, 200, 250, 25f),
                    new MonsterAbility(SpellType.PARALIZE, 50, 50, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 2, 4),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.RARE, 90, 100),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 1, 7),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON, 1, 6),
                    new LootProbability(ItemType.BLENDED_POTION_LARGE, LootProbability.Probability.COMMON, 1, 5),
                    new LootProbability(ItemType.HYDRA_EGG, LootProbability.Probability.COMMON, 1, 5),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.ICE_SPELLBOOK, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.GLOOM_ARMOR, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.DRAGON_LEGS, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.DRAGON_HELMET, LootProbability.Probability.EVERY)))),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.1f), new DamageModifier(DamageType.FIRE, 1.15f))),
    /**
     * spawnTime 3600, hp 2000, exp 750. Its melee pair 0, 350 is the only ability differing from
     * VAMPIRE_APPRENTICE. The LootGroup ends with IRON_SHIELD at EVERY.
     */
    VETERAN_VAMPIRE(60006, "Veteran Vampire", "vampireApprentice", new MonsterStats(3600, 1, 2000, 750, 60, 100, 400, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 350), new MonsterAbility(SpellType.HEAL, 50, 150, 20f), new MonsterAbility(SpellType.TWIST_RAGE, 50, 100, 10f), new MonsterAbility(SpellType.THROWING_KNIFE, 50, 120, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 140),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.PROTECTION_RING, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.SHINY_SPELLBOOK, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.IRON_HELMET, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * spawnTime 3600, hp 6000, exp 3400, armor 80, speed 550. The abilities are identical to
     * RIPPED_EYE's, and the LootGroup ends with GUARDIAN_HELMET at EVERY.
     */
    THE_OBSERVER(60007, "The Observer", "rippedEye", new MonsterStats(3600, 1, 6000, 3400, 80, 80, 550, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 550), new MonsterAbility(SpellType.STRONG_TWIST_RAGE, 0, 500, 15f),
                    new MonsterAbility(SpellType.ENERGY_WAVE, 0, 700, 10f), new MonsterAbility(SpellType.DOOM_STRIKE, 0, 90, 25f),
                    new MonsterAbility(SpellType.HEAL, 100, 400, 35f), new MonsterAbility(SpellType.HURRY, 35, 180, 35f),
                    new MonsterAbility(SpellType.PARALIZE, 100, 150, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 20, 180),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 7),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.SLASH_RING, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.CLERIC_SPELLBOOK, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.CLAYMORE, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.NATURE_BOW, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.GUARDIAN_HELMET, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * spawnTime 3600, hp 6000, exp 4000, attackStandingDistance 3. It is the only constant in the
     * 600xx range without a GOLD entry; its loot starts with PLATINUM, COMMON, 1, 6.
     */
    AGNES(60008, "Agnes", "witch", new MonsterStats(3600, 1, 6000, 4000, 35, 5, 380, 3, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 150), new MonsterAbility(SpellType.ARROW_STORM, 50, 200, 35f),
                    new MonsterAbility(SpellType.DOOM_STRIKE, 90, 180, 35f), new MonsterAbility(SpellType.MINOR_STRIKE, 20, 50, 45f),
                    new MonsterAbility(SpellType.ENERGY_WAVE, 180, 250, 25f), new MonsterAbility(SpellType.INVISIBILITY, 5, 20, 4f),
                    new MonsterAbility(SpellType.HEAL, 100, 250, 25f), new MonsterAbility(SpellType.PARALIZE, 20, 50, 15f)),
            Arrays.asList(new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 6),
                    new LootProbability(ItemType.HEALTH_POTION_LARGE, LootProbability.Probability.COMMON, 1, 2),
                    new LootProbability(ItemType.MANA_POTION_LARGE, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.WITCH_FINGER, LootProbability.Probability.COMMON),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.INSTANT_RING, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.WITCHCRAFT_SPELLBOOK, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.GUARDIAN_ARMOR, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.GUARDIAN_LEGS, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * Eight ints plus {48, 64}: spawnTime 3600, hp 12000, exp 6000, width 64. The abilities are
     * DEMON's, and the LootGroup ends with ROYAL_ARMOR at EVERY.
     */
    ALRAATH(60009, "Alraath", "demon", new MonsterStats(3600, 1, 12000, 6000, 44, 90, 500, 1, new int[]{48, 64}),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 550), new MonsterAbility(SpellType.FIRE_STRIKE, 210, 300, 15f),
                    new MonsterAbility(SpellType.FIRE_STRIKE, 70, 90, 15f), new MonsterAbility(SpellType.FIRE_BALL, 150, 250, 15f),
                    new MonsterAbility(SpellType.HEAL, 80, 300, 30f), new MonsterAbility(SpellType.HURRY, 35, 50, 35f),
                    new MonsterAbility(SpellType.ENERGY_WAVE, 250, 500, 25f), new MonsterAbility(SpellType.PARALIZE, 60, 120, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 1, 8),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.PIERCING_RING, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.DEMON_SPELLBOOK, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.ROYAL_LEGS, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.ROYAL_ARMOR, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * spawnTime 3600, hp 15500, exp 11000. The abilities are FROST_DEMON's, and the LootGroup ends
     * with FROST_LEGS at EVERY.
     */
    AKORUN(60010, "Akorun", "frostDemon", new MonsterStats(3600, 1, 15500, 11000, 60, 90, 500, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 850), new MonsterAbility(SpellType.ICE_STRIKE, 210, 300, 35f),
                    new MonsterAbility(SpellType.ICE_SURGE, 750, 1250, 25f), new MonsterAbility(SpellType.ICE_BALL, 500, 750, 15f),
                    new MonsterAbility(SpellType.HEAL, 300, 500, 30f), new MonsterAbility(SpellType.HURRY, 60, 80, 35f),
                    new MonsterAbility(SpellType.PARALIZE, 100, 150, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 7, 11),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.SHIVER_RING, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.FROST_SPELLBOOK, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.FROST_SHIELD, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.FROST_LEGS, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * spawnTime constructor with last int 5: fleeOnHealthPerc 5, hp 150, exp 50,
     * attackStandingDistance 3, size 32. DWARVIN_SKULL is the first loot entry and uses EVERY.
     * GOLD 40f, 30, 70 matches DWARF_MAGE, and there is no LootGroup.
     */
    DWARVIN(60011, "Dwarvin", "dwarfMage", new MonsterStats(3600, 1, 150, 50, 5, 5, 140, 3, 32, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 15), new MonsterAbility(AttackType.MAGIC, 5, 15, 40f), new MonsterAbility(SpellType.HEAL, 10, 20, 20f)),
            Arrays.asList(new LootProbability(ItemType.DWARVIN_SKULL, LootProbability.Probability.EVERY),
                    new LootProbability(ItemType.GOLD, 40f, 30, 70),
                    new LootProbability(ItemType.MANA_POTION_SMALL, LootProbability.Probability.COMMON)),
            new ArrayList<>()),
    /**
     * spawnTime dim constructor: spawnTime 3600, hp 400, exp 135, width 64. The loot equals
     * BLACK_SPIDER's with STAR_BANDANA appended at EVERY, and there is no LootGroup.
     */
    BLACK_WIDOW(60012, "Black Widow", "blackSpider", new MonsterStats(3600, 1, 400, 135, 30, 30, 250, 1, new int[]{48, 64}),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 90), new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 5, 15, 15f), new MonsterAbility(SpellType.HURRY, 10, 20, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 10, 50),
                    new LootProbability(ItemType.HEALTH_POTION_SMALL, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.CRUDE_GREEN_STONE, LootProbability.Probability.UNCOMMON),
                    new LootProbability(ItemType.VIKING_HELMET, LootProbability.Probability.RARE),
                    new LootProbability(ItemType.STAR_BANDANA, LootProbability.Probability.EVERY)),
            new ArrayList<>()),
    /**
     * spawnTime 3600, hp 15000, exp 12000, attackStandingDistance 3. The abilities are
     * ICE_WITCH's, and GOLD and PLATINUM use EVERY.
     */
    WILMA(60013, "Wilma", "iceWitch", new MonsterStats(3600, 1, 15000, 12000, 35, 5, 450, 3, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 400), new MonsterAbility(SpellType.ARROW_STORM, 50, 250, 35f),
                    new MonsterAbility(SpellType.DOOM_STRIKE, 150, 250, 35f), new MonsterAbility(SpellType.ICE_STRIKE, 250, 300, 45f),
                    new MonsterAbility(SpellType.ICE_WAVE, 800, 1250, 25f), new MonsterAbility(SpellType.INVISIBILITY, 5, 20, 4f),
                    new MonsterAbility(SpellType.HEAL, 100, 550, 40f), new MonsterAbility(SpellType.PARALIZE, 20, 80, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY, 60, 180),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY, 1, 10),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.SOUL_RING, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.DIVINE_CAPE, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.FROST_BOOTS, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.FROST_LEGS, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.GUARDIAN_HELMET, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * The last int 5 gives fleeOnHealthPerc 5, as DARK_DRAGON has, with spawnTime 3600 and hp
     * 10600. The abilities and modifiers are DARK_DRAGON's, and PLATINUM is EVERY, 1, 2.
     */
    DUSK_DRAGON(60014, "Dusk Dragon", "darkDragon", new MonsterStats(3600, 1, 10600, 4700, 34, 80, 350, 1, 48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 650), new MonsterAbility(SpellType.PARALIZE, 10, 50, 10f),
                    new MonsterAbility(SpellType.FIRE_STRIKE, 100, 220, 15f), new MonsterAbility(SpellType.DOOM_STRIKE, 20, 40, 25f),
                    new MonsterAbility(SpellType.HEAL, 50, 300, 20f), new MonsterAbility(SpellType.FIRE_WAVE, 50, 250, 10f),
                    new MonsterAbility(SpellType.STRONG_ARROW_STORM, 50, 450, 10f), new MonsterAbility(SpellType.FIRE_BALL, 50, 150, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY, 1, 2),
                    new LootProbability(ItemType.ROTTEN_DRAGON_EGG, LootProbability.Probability.COMMON),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.SUPREME_PLATE, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.GROOVED_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.FROST_LEGS, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.GUARDIAN_HELMET, LootProbability.Probability.EVERY)))),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.15f), new DamageModifier(DamageType.DEATH, .85f))),
    /**
     * spawnTime 3600, hp 12500, fleeOnHealthPerc 5. The abilities and modifiers are DRY_DRAGON's.
     * The LootGroup has three entries, ending with GUARDIAN_HELMET at EVERY.
     */
    FIERCE_BONES(60015, "Fierce Bones", "dryDragon", new MonsterStats(3600, 1, 12500, 7500, 34, 80, 400, 1, 48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 450), new MonsterAbility(SpellType.PARALIZE, 10, 50, 10f), new MonsterAbility(SpellType.EARTH_SURGE, 100, 650, 15f),
                    new MonsterAbility(SpellType.FIRE_WAVE, 300, 680, 10f), new MonsterAbility(SpellType.DOOM_STRIKE, 20, 550, 15f), new MonsterAbility(SpellType.FIRE_STRIKE, 20, 180, 30f),
                    new MonsterAbility(SpellType.HEAL, 250, 380, 20f), new MonsterAbility(SpellType.FIRE_BALL, 300, 350, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY, 1, 5),
                    new LootProbability(ItemType.ROTTEN_DRAGON_EGG, LootProbability.Probability.UNCOMMON),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.SUPERIOR_ARMOR, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.FROST_SHIELD, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.GUARDIAN_HELMET, LootProbability.Probability.EVERY)))),
            Arrays.asList(new DamageModifier(DamageType.PHYSICAL, 1.15f), new DamageModifier(DamageType.DEATH, .85f))),
    /**
     * spawnTime 3600, hp 850, exp 350. The abilities are MINOTAUR_VANGUARD's, and the LootGroup
     * ends with KNIGHT_HELMET at EVERY.
     */
    MINOTAUR_GUARDIAN(60016, "Minotaur Guardian", "minotaurVanguard", new MonsterStats(3600, 1, 850, 350, 30, 65, 380, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 220), new MonsterAbility(SpellType.HEAL, 55, 65, 10f), new MonsterAbility(SpellType.THROWING_KNIFE, 30, 80, 3f), new MonsterAbility(SpellType.TWIST_RAGE, 150, 200, 10f), new MonsterAbility(SpellType.HURRY, 15, 60, 5f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 70, 150),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 50, 80),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.WARRIOR_ARMOR, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.KNIGHT_ARMOR, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.KNIGHT_HELMET, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * spawnTime 3600, hp 1250, exp 550. GOLD uses EVERY. PLATINUM uses the two-argument form with
     * EVERY_OTHER and no ints.
     */
    MIGHTY_BANSHEE(60017, "Mighty Banshee", "coldBanshee", new MonsterStats(3600, 1, 1250, 550, 30, 100, 450, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 250), new MonsterAbility(SpellType.THROWING_KNIFE, 75, 150, 10f), new MonsterAbility(SpellType.HURRY, 50, 100, 25f),
                    new MonsterAbility(SpellType.HEAL, 150, 220, 5f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY, 100, 190),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER),
                    new LootProbability(ItemType.NECROMANCY_WITHCRAFT, LootProbability.Probability.UNCOMMON),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.RANGER_PLATE, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.GLOOM_HELMET, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.KNIGHT_ARMOR, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.KNIGHT_LEGS, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),

    /**
     * spawnTime 3600, hp 650, exp 300, with CYCLOPS_MAGE's abilities. CRISTAL_WAND appears both as
     * a RARE top-level entry and as the EVERY entry inside the LootGroup, two separate elements.
     */
    CYCLOPS_SPPELLCASTER(60018, "Cyclops Spellcaster", "cyclopsMage", new MonsterStats(3600, 1, 650, 300, 20, 20, 250, 3, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 50),
                    new MonsterAbility(AttackType.MAGIC, 80, 100, 35f),
                    new MonsterAbility(SpellType.HEAL, 120, 200, 10f),
                    new MonsterAbility(SpellType.FIRE_WAVE, 100, 180, 20f), new MonsterAbility(SpellType.FIRE_BALL, 80, 90, 10f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 15, 150),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 1, 2),
                    new LootProbability(ItemType.WAND_OF_DEATH, LootProbability.Probability.SEMI_RARE),
                    new LootProbability(ItemType.CRISTAL_WAND, LootProbability.Probability.RARE),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.PURPLE_CAPE, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.GRAY_BACKPACK, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.CRISTAL_WAND, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * The last int 5 gives fleeOnHealthPerc 5, with spawnTime 3600 and hp 5500. The abilities
     * repeat MEDUSA's, including the four identical MINOR_EARTH_STRIKE entries.
     */
    VORACIOUS_MEDUSA(60019, "Voracious Medusa", "medusa", new MonsterStats(3600, 1, 5500, 4000, 45, 90, 350, 1, 48, 5),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 250), new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 75, 150, 15f),
                    new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 75, 150, 15f), new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 75, 150, 15f),
                    new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 75, 150, 15f), new MonsterAbility(SpellType.HEAL, 150, 300, 40f),
                    new MonsterAbility(SpellType.HURRY, 35, 50, 35f), new MonsterAbility(SpellType.EARTH_SURGE, 250, 500, 25f),
                    new MonsterAbility(SpellType.PARALIZE, 50, 80, 20f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 3, 6),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.WIZARD_CAPE, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.GUARDIAN_HELMET, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.GUARDIAN_LEGS, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * spawnTime 3600, hp 6500, exp 5500, with GRIM_REAPER's abilities. SCYTHE and GRIM_REAPER_HOOD
     * sit outside the LootGroup at COMMON.
     */
    THE_LIFE_TAKER(60020, "The Life Taker", "grimReaper", new MonsterStats(3600, 1, 6500, 5500, 30, 80, 450, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 850), new MonsterAbility(SpellType.HEAL, 150, 250, 35f), new MonsterAbility(SpellType.FIRE_BALL, 230, 280, 20f),
                    new MonsterAbility(SpellType.ENERGY_WAVE, 500, 700, 15f), new MonsterAbility(SpellType.FIRE_WAVE, 0, 300, 15f)
                    , new MonsterAbility(SpellType.DOOM_STRIKE, 0, 180, 20f), new MonsterAbility(SpellType.HURRY, 35, 100, 35f), new MonsterAbility(SpellType.PARALIZE, 60, 120, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 20, 140),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 4),
                    new LootProbability(ItemType.SCYTHE, LootProbability.Probability.COMMON),
                    new LootProbability(ItemType.GRIM_REAPER_HOOD, LootProbability.Probability.COMMON),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.FOCUS_RING, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.DARK_PLATE, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.BLACK_ARMOR, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.BLACK_SHIELD, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * spawnTime 3600, hp 2000, exp 1200, with MUMMY's abilities. The LootGroup ends with
     * IRON_SHIELD at EVERY.
     */
    MERIMAHTUM(60021, "Merimahtum", "mummy", new MonsterStats(3600, 1, 2000, 1200, 60, 100, 350, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 250), new MonsterAbility(SpellType.DOOM_STRIKE, 0, 150, 20f),
                    new MonsterAbility(SpellType.HEAL, 50, 150, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 100, 140),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.AGGRESSIVE_RING, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.GUARDIAN_RING, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.IRON_BOOTS, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.IRON_SHIELD, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * spawnTime 3600, hp 8000, exp 4000, with VAMPIRE's abilities. Its LootGroup holds six
     * entries, tied with DUSK_HYDRA's for the most.
     */
    DRAVENASTUS(60022, "Dravenastus", "vampire", new MonsterStats(3600, 1, 8000, 4000, 90, 150, 450, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 700), new MonsterAbility(SpellType.HEAL, 50, 250, 30f),
                    new MonsterAbility(SpellType.TWIST_RAGE, 200, 350, 10f), new MonsterAbility(SpellType.THROWING_KNIFE, 150, 250, 15f),
                    new MonsterAbility(SpellType.HURRY, 35, 100, 35f), new MonsterAbility(SpellType.PARALIZE, 60, 120, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 20, 140),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.EVERY_OTHER, 3, 5),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.SPIKE_ARMOR, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.ORIENTAL_HELMET, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.VAMPIRE_BACKPACK, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.VAMPIRE_ARMOR, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.VAMPIRE_SHIELD, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.VAMPIRE_LEGS, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * spawnTime 3600 and hp 8000 with SORCERER's abilities, but shielding 150 against SORCERER's
     * 5. The LootGroup ends with BLACK_ARMOR at EVERY.
     */
    MASTER_SORCERER(60023, "Master Sorcerer", "sorcerer", new MonsterStats(3600, 1, 8000, 3100, 20, 150, 500, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 200), new MonsterAbility(SpellType.FIRE_WAVE, 250, 500, 25f), new MonsterAbility(SpellType.FIRE_BALL, 100, 280, 15f),
                    new MonsterAbility(SpellType.ICE_BALL, 200, 380, 15f), new MonsterAbility(SpellType.MINOR_STRIKE, 140, 300, 15f), new MonsterAbility(SpellType.HEAL, 380, 550, 20f),
                    new MonsterAbility(SpellType.INVISIBILITY, 5, 20, 4f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 200),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 5),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.GROOVED_ARMOR, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.COWBOY_BANDANA, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.BLACK_ARMOR, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * spawnTime 3600, hp 2500, exp 1500, with SAVAGE's abilities. The LootGroup ends with
     * IRON_LEGS at EVERY.
     */
    THOK(60024, "Thok", "savage", new MonsterStats(3600, 1, 2500, 1500, 55, 50, 500, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 300), new MonsterAbility(SpellType.THROWING_KNIFE, 50, 150, 35f), new MonsterAbility(SpellType.HEAL, 100, 150, 25f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 120),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 2),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.ORIENTAL_ARMOR, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.ORIENTAL_LEGS, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.IRON_ARMOR, LootProbability.Probability.COMMON),
                            new LootProbability(ItemType.IRON_LEGS, LootProbability.Probability.EVERY)))),
            new ArrayList<>()),
    /**
     * The final constant; the semicolon closing its resistances argument ends the constant list.
     * spawnTime 3600, hp 18500, with EARTH_WITCH's abilities.
     */
    MORGANA(60025, "Morgana", "earthWitch", new MonsterStats(3600, 1, 18500, 12000, 50, 100, 500, 1, 48, 0),
            Arrays.asList(new MonsterAbility(AttackType.MELEE, 0, 950), new MonsterAbility(SpellType.FIRE_STRIKE, 100, 150, 25f),
                    new MonsterAbility(SpellType.MINOR_EARTH_STRIKE, 250, 350, 35f), new MonsterAbility(SpellType.FIRE_BALL, 550, 850, 15f),
                    new MonsterAbility(SpellType.EARTH_SURGE, 1000, 1350, 25f), new MonsterAbility(SpellType.HEAL, 360, 650, 40f),
                    new MonsterAbility(SpellType.HURRY, 60, 80, 30f), new MonsterAbility(SpellType.PARALIZE, 100, 180, 15f)),
            Arrays.asList(new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 60, 180),
                    new LootProbability(ItemType.GOLD, LootProbability.Probability.EVERY_OTHER, 90, 120),
                    new LootProbability(ItemType.PLATINUM, LootProbability.Probability.COMMON, 1, 10),
                    new LootGroup(Arrays.asList(new LootProbability(ItemType.GROOVED_HELMET, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.EARTH_BOOTS, LootProbability.Probability.NOT_THAT_RARE),
                            new LootProbability(ItemType.GUARDIAN_LEGS, LootProbability.Probability.EVERY)))),
            new ArrayList<>());

// The second half of the MonsterType enum. It copies the values of a
// MonsterStats record into the enum's fields, looks a monster type up by its id, and
// defines the MonsterStats holder with its several constructors.

    public final int id;
    /**
     * Display name. It is not unique: "Demon" is passed by DEMONATION_DEMON_SHOOTER,
     * DEMONATION_DEMON and DEMON, so lookups go by id, not by name.
     */
    public final String name;
    /**
     * Sprite key, the third constructor argument. Several constants share one; the "demon" key
     * alone is passed by seven constants, so it groups constants rather than identifying one.
     */
    public final String sprite;
    /**
     * Copied from the stats bundle. Every constant passes 1 except SNAKE, which passes 3.
     */
    public final int level;
    /**
     * Ranges from 10 (RAT) to 180000 (AKHANAMUR).
     */
    public final int hp;
    /**
     * Can be 0 (OLGA) or 1 (the boss-then-size constants such as ELF_WARLOCK), and can exceed hp,
     * as ICE_WITCH's 12000 against hp 11000 shows.
     */
    public final int exp;
    public final int armor;
    /**
     * 0 for RAT, BAT and SNAKE; up to 150 for VAMPIRE, LIFE_ABSORBER and MASTER_SORCERER.
     */
    public final int shielding;
    /**
     * 0 for RAT, BAT, SNAKE and LARVA; the highest value passed is 650.
     */
    public final int speed;
    /**
     * Only 1 or 3 in this table; the constants with DISTANCE or spell-heavy lists often take 3.
     */
    public final int attackStandingDistance;
    /**
     * Kept by reference; the constructor stores the caller's list without copying. Every ability
     * list here comes from Arrays.asList, so replacing an element works but add or remove throws
     * UnsupportedOperationException. Each list starts with a three-argument MELEE entry whose
     * first int is 0.
     */
    public final List<MonsterAbility> monsterAttacks;
    /**
     * The wildcard type lets one list mix LootProbability and LootGroup elements, as the 600xx
     * constants do. Elements can be read as LootEntry, but nothing except null can be added
     * through this reference, whatever the underlying list would allow.
     */
    public final List<? extends LootEntry> loots;
    /**
     * Either a fixed-size Arrays.asList of DamageModifier values or an empty ArrayList. No
     * constant passes null, so iteration needs no null check.
     */
    public final List<DamageModifier> resistances;
    /**
     * 32 or 48; when an int array is passed, it is index 0 of that array.
     */
    public final int size;
    /**
     * Set only by the constructors that take an int array, and every array here is {48, 64}, so
     * width is 64 for those constants and 0 for all others.
     */
    public final int width;
    /**
     * 0, 5 or 20 in this table; 0 whenever the chosen MonsterStats constructor has no slot for it.
     */
    public final int fleeOnHealthPerc;
    /**
     * True unless the constant goes through one of the two constructors with a seeInvisible
     * parameter. Every such call passes false, which gives false for RAT, BAT, SNAKE, LARVA, four
     * dwarves, ELF_VIGILANTE, ORC_PALADIN and DEMON_SKELETON.
     */
    public final boolean seeInvisible;
    /**
     * Non-zero only for constants built through the constructors whose first parameter is
     * spawnTime. The values are 10 (OLGA), 300, 420, 600, 1800 and 3600 (the 600xx constants).
     */
    public final int spawnTime;
    /**
     * True only for NECROMANCER, VAMPIRE_LORD, THE_SOUL_CRUSHER, THE_SKULL_SHREDDER, OLGA and the
     * constants from ELF_WARLOCK to GILDA; false by default everywhere else.
     */
    public final boolean boss;
    /**
     * The one non-final field, so code may reassign it at runtime. Each constant is a single
     * shared instance, so a change is seen by every holder of that constant. It starts at 20f for
     * GROMARAK and AKHANAMUR and 0f for all others.
     */
    public float spawnTodayChangePerc;

    /**
     * Runs once per constant during class initialisation, in declaration order. It copies each
     * value out of the MonsterStats argument and keeps no reference to it, while the three lists
     * are stored as given. A null stats would throw NullPointerException at the first read and
     * abort initialisation of the whole enum.
     */
    MonsterType(int id, String name, String sprite, MonsterStats stats, List<MonsterAbility> monsterAttacks, List<? extends LootEntry> loots,
                List<DamageModifier> resistances) {
        this.id = id;
        this.name = name;
        this.sprite = sprite;
        this.level = stats.level;
        this.hp = stats.hp;
        this.armor = stats.armor;
        this.shielding = stats.shielding;
        this.exp = stats.exp;
        this.speed = stats.speed;
        this.size = stats.size;
        this.width = stats.width;
        this.fleeOnHealthPerc = stats.fleeOnHealthPerc;
        this.seeInvisible = stats.seeInvisible;
        this.spawnTime = stats.spawnTime;
        this.boss = stats.boss;
        this.attackStandingDistance = stats.attackStandingDistance;
        // The same list object the constant declaration built; the same holds for loots and
        // resistances below, so a change made through any holder of these lists shows through the
        // enum field.
        this.monsterAttacks = monsterAttacks;
        this.loots = loots;
        this.resistances = resistances;
        // Copied once into the non-final field; later changes to this field do not touch the stats
        // object, which is no longer referenced.
        this.spawnTodayChangePerc = stats.spawnTodayChangePerc;
    }

    /**
     * Linear scan over values(), which returns a fresh copy of the constant array on every call,
     * so each lookup allocates and costs time proportional to the number of constants. It returns
     * the first constant whose id equals the argument, in declaration order; if two constants
     * shared an id, the earlier would always win.
     */
    public static MonsterType getById(int id) {
        for (MonsterType m : values()) {
            if (m.id == id) return m;
        }
        // Reached for any id not in the table, such as 0 or a negative number. No exception is
        // thrown, so callers must check for null before dereferencing.
        return null;
    }


    /**
     * Mutable holder used only as a constructor argument. Being private, only MonsterType can
     * create it. Its twelve overloads differ by parameter count and by where a boolean, an int
     * array or a float sits, and Java picks one per call at compile time. Any field the picked
     * overload does not assign keeps 0, false or 0f.
     */
    private static class MonsterStats {
        public int level;
        public int hp;
        public int exp;
        public int armor;
        public int shielding;
        public int speed;
        public int attackStandingDistance;
        public int size;
        public int width;
        /**
         * Java defaults it to false; each overload without a seeInvisible parameter sets it to
         * true explicitly.
         */
        public boolean seeInvisible;
        public int fleeOnHealthPerc;
        /**
         * Assigned only by the four overloads whose first parameter is spawnTime.
         */
        public int spawnTime;
        /**
         * Assigned only by the four overloads that take a boss parameter.
         */
        public boolean boss;
        public float spawnTodayChangePerc;

        /**
         * The eight-int base form. Example: ELF passes 1, 60, 55, 10, 10, 250, 1, 48, giving level
         * 1, hp 60, exp 55, armor 10, shielding 10, speed 250, attackStandingDistance 1, size 48.
         * Most mid-table monsters, such as the cyclops and minotaur groups, resolve here.
         */
        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int size) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            // Set to true because no parameter carries it; the overloads that take seeInvisible
            // copy the argument instead.
            this.seeInvisible = true;
        }

        /**
         * Base form plus fleeOnHealthPerc. Any nine-int call lands here and never on the spawnTime
         * form, which needs ten ints. DWARF_MAGE, ELF_MAGE, the dragons, MYSTIC_HYDRA, DARK_HYDRA,
         * MEDUSA and HUNTER all resolve here.
         */
        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int size, int fleeOnHealthPerc) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.fleeOnHealthPerc = fleeOnHealthPerc;
            this.seeInvisible = true;
        }

        // The last int is stored as fleeOnHealthPerc by this constructor.
        public MonsterStats(int spawnTime, int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int size, int fleeOnHealthPerc) {
            // Example: ELF_EMINENT passes 3600, 1, 120, 70, ..., so spawnTime is 3600 and level 1.
            // Dropping the leading spawnTime would leave nine ints and move the call to the
            // base-plus-fleeOnHealthPerc overload, with every value kept in its own slot.
            this.spawnTime = spawnTime;
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.fleeOnHealthPerc = fleeOnHealthPerc;
            this.seeInvisible = true;
        }

        // The int before boss is accepted but not stored by this constructor.
        public MonsterStats(int spawnTime, int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int size, int width, boolean boss) {
            // NECROMANCER, VAMPIRE_LORD, THE_SKULL_SHREDDER and OLGA reach this overload, each
            // passing 0 in that slot. THE_SOUL_CRUSHER, the other spawnTime boss, passes an int
            // array and so resolves to the dim-plus-boss overload, which does set width to 64.
            this.spawnTime = spawnTime;
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.seeInvisible = true;
            this.boss = boss;
        }

        /**
         * Nine ints then a boolean; RAT, SNAKE and LARVA reach this one, all passing false. A call
         * with one int fewer before the boolean goes to the eight-int-plus-boolean overload and
         * leaves fleeOnHealthPerc at 0.
         */
        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int size, int fleeOnHealthPerc, boolean seeInvisible) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.fleeOnHealthPerc = fleeOnHealthPerc;
            this.seeInvisible = seeInvisible;
        }

        /**
         * Eight ints then a boolean, with fleeOnHealthPerc left at 0. BAT, DWARF_WARRIOR,
         * DWARF_ANCIENT, DWARF_COMBATANT, DWARF_LUMBERJACK, ELF_VIGILANTE, ORC_PALADIN and
         * DEMON_SKELETON use it, all passing false.
         */
        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int size, boolean seeInvisible) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.seeInvisible = seeInvisible;
        }

        /**
         * Eight ints then an int array, where the first int is spawnTime. dim must hold at least
         * two elements: index 0 becomes size and index 1 width. DEMONATION_DEMON (spawnTime 1800),
         * RED_WIDOW, ALRAATH and BLACK_WIDOW (3600) use it.
         */
        public MonsterStats(int spawnTime, int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int[] dim) {
            this.spawnTime = spawnTime;
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            // A null array throws NullPointerException here, and a one-element array throws
            // ArrayIndexOutOfBoundsException on the next line; either aborts initialisation of the
            // enum.
            this.size = dim[0];
            this.width = dim[1];
            this.seeInvisible = true;
        }

        /**
         * Like the spawnTime dim overload, plus boss. Only THE_SOUL_CRUSHER uses it, passing 600,
         * {48, 64} and true.
         */
        public MonsterStats(int spawnTime, int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int[] dim, boolean boss) {
            this.spawnTime = spawnTime;
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = dim[0];
            this.width = dim[1];
            this.seeInvisible = true;
            this.boss = boss;
        }

        /**
         * The boolean comes before size, the reverse of the seeInvisible overloads, so a call such
         * as 1, 1400, 1, 10, 10, 150, 3, true, 48 can only match here. All boss constants from
         * ELF_WARLOCK to GILDA except UNSTOPPABLE_POWER use it.
         */
        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, boolean boss, int size) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.seeInvisible = true;
            this.boss = boss;
        }

        /**
         * A boolean then an int array. Only UNSTOPPABLE_POWER matches, getting boss true, size 48
         * and width 64.
         */
        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, boolean boss, int[] dim) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = dim[0];
            this.width = dim[1];
            this.seeInvisible = true;
            this.boss = boss;
        }

        /**
         * Seven ints then an int array, with no spawnTime or boss. GIANT_SPIDER, BLACK_SPIDER,
         * GLACIAL_SPIDER, TURAMAK, DEMONATION_DEMON_SHOOTER and DEMON use it. An eighth int before
         * the array moves a call to the spawnTime dim overload, where the first int becomes
         * spawnTime.
         */
        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int[] dim) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = dim[0];
            this.width = dim[1];
            this.seeInvisible = true;
        }

        /**
         * Seven ints, an int array and a float. The float literal 20f routes GROMARAK and
         * AKHANAMUR here, and this is the only overload that writes spawnTodayChangePerc.
         */
        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int[] dim, float spawnTodayChangePerc) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = dim[0];
            this.width = dim[1];
            this.seeInvisible = true;
            // Stored as given, with no range check, so any float, including a negative one,
            // reaches the enum field.
            this.spawnTodayChangePerc = spawnTodayChangePerc;
        }
    }

}
