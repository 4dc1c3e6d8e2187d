/*
 * Catalog of kill tasks, where each constant sets the monster types to kill, how many kills are
 * needed, an optional boss, the exp, gold and task-point values, and the TaskTier it belongs to.
 * Constants are grouped by tier rather than by id, and getById turns a numeric id back into its
 * constant.
 */
package com.solnovex.enums.task;

import com.solnovex.enums.MonsterType;

import java.util.Arrays;
import java.util.List;

public enum TaskType {
    /**
     * TASK_BATS is the only constant with no boss and the only TIER_ZERO task; its values follow
     * the constructor order id, name, boss, monsters, amountToKill, exp, gold, taskPoints, tier.
     */
    TASK_BATS(23, "Bats", null, Arrays.asList(MonsterType.BAT), 50, 100, 50, 0, TaskTier.TIER_ZERO),


    /**
     * Ids run from 1 to 26 with none repeated, but declaration order does not follow them: this
     * TIER_ONE entry has id 11 while the next one has id 1.
     */
    TASK_DWARVES(11, "Dwarf Mage", MonsterType.DWARVIN, Arrays.asList(MonsterType.DWARF_MAGE), 250, 100, 100, 0, TaskTier.TIER_ONE),
    TASK_ELFS(1, "Elf Knight", MonsterType.ELF_EMINENT, Arrays.asList(MonsterType.ELF_KNIGHT), 500, 1000, 1000, 1, TaskTier.TIER_ONE),
    TASK_ORCS(2, "Orc Assaulter", MonsterType.ORC_WARDEN, Arrays.asList(MonsterType.ORC_ASSAULTER), 500, 2000, 2000, 1, TaskTier.TIER_ONE),
    TASK_BLACK_SPIDERS(12, "Black Spiders", MonsterType.BLACK_WIDOW, Arrays.asList(MonsterType.BLACK_SPIDER), 500, 2000, 2000, 1, TaskTier.TIER_ONE),

    TASK_MINOTAURS(16, "Minotaurs", MonsterType.MINOTAUR_GUARDIAN, Arrays.asList(MonsterType.MINOTAUR_VANGUARD, MonsterType.MINOTAUR_SENTINEL), 750, 2000, 2000, 1, TaskTier.TIER_TWO),
    TASK_BANSHEES(17, "Cold Banshees", MonsterType.MIGHTY_BANSHEE, Arrays.asList(MonsterType.COLD_BANSHEE), 750, 2000, 2000, 1, TaskTier.TIER_TWO),
    TASK_CYCLOPS(18, "Cyclops", MonsterType.CYCLOPS_SPPELLCASTER, Arrays.asList(MonsterType.CYCLOPS_MAGE, MonsterType.MAD_CYCLOPS), 750, 2000, 2000, 1, TaskTier.TIER_TWO),
    TASK_SPIDERS(3, "Spiders", MonsterType.RED_WIDOW, Arrays.asList(MonsterType.GIANT_SPIDER, MonsterType.GLACIAL_SPIDER), 750, 10000, 8000, 2, TaskTier.TIER_TWO),
    TASK_DRAGONS(4, "Dragons", MonsterType.DUSK_HYDRA, Arrays.asList(MonsterType.ROYAL_DRAGON, MonsterType.DARK_HYDRA, MonsterType.MYSTIC_HYDRA), 750, 12000, 10000, 2, TaskTier.TIER_TWO),

    TASK_ICE_DRAGONS(5, "Ice Dragons", MonsterType.TRIMON, Arrays.asList(MonsterType.FROZEN_DRAGON, MonsterType.FROST_HYDRA), 750, 30000, 20000, 3, TaskTier.TIER_THREE),
    TASK_UNDEADS(6, "Undeads", MonsterType.VETERAN_VAMPIRE, Arrays.asList(MonsterType.GHOST, MonsterType.VAMPIRE_APPRENTICE), 1200, 20000, 10000, 3, TaskTier.TIER_THREE),
    TASK_MEDUSA(19, "Medusa", MonsterType.VORACIOUS_MEDUSA, Arrays.asList(MonsterType.MEDUSA), 750, 20000, 10000, 3, TaskTier.TIER_THREE),
    TASK_GRIM(20, "Grim Reaper", MonsterType.THE_LIFE_TAKER, Arrays.asList(MonsterType.GRIM_REAPER), 750, 20000, 14000, 3, TaskTier.TIER_THREE),
    TASK_MUUMMY(21, "Mummy", MonsterType.MERIMAHTUM, Arrays.asList(MonsterType.MUMMY), 750, 20000, 14000, 3, TaskTier.TIER_THREE),
    TASK_VAMPIRES(22, "Vampires", MonsterType.DRAVENASTUS, Arrays.asList(MonsterType.VAMPIRE), 750, 20000, 10000, 3, TaskTier.TIER_THREE),


    TASK_ROTTEN(7, "Rotten", MonsterType.THE_OBSERVER, Arrays.asList(MonsterType.POSSESSED_PUMPKIN, MonsterType.RIPPED_EYE), 1200, 35000, 25000, 4, TaskTier.TIER_FOUR),

    TASK_SAVAGE(25, "Savages", MonsterType.THOK, Arrays.asList(MonsterType.SAVAGE), 1200, 20000, 20000, 4, TaskTier.TIER_FOUR),

    TASK_WITCHES(8, "Witches", MonsterType.AGNES, Arrays.asList(MonsterType.WITCH), 1000, 30000, 20000, 4, TaskTier.TIER_FOUR),
    TASK_DEMONS(9, "Demons", MonsterType.ALRAATH, Arrays.asList(MonsterType.DEMON), 1200, 40000, 30000, 5, TaskTier.TIER_FIVE),
    TASK_ICES(10, "Ice Lords", MonsterType.AKORUN, Arrays.asList(MonsterType.TURAMAK, MonsterType.FROST_DEMON), 1000, 45000, 30000, 5, TaskTier.TIER_FIVE),
    TASK_ICE_WITCHES(13, "Ice Witches", MonsterType.WILMA, Arrays.asList(MonsterType.ICE_WITCH), 1000, 45000, 30000, 5, TaskTier.TIER_FIVE),
    TASK_DARK_DRAGONS(14, "Dark Dragons", MonsterType.DUSK_DRAGON, Arrays.asList(MonsterType.DARK_DRAGON), 1000, 45000, 30000, 5, TaskTier.TIER_FIVE),
    TASK_DRY_DRAGONS(15, "Dry Dragons", MonsterType.FIERCE_BONES, Arrays.asList(MonsterType.DRY_DRAGON), 1000, 45000, 30000, 5, TaskTier.TIER_FIVE),
    TASK_SORCERER(24, "Sorcerers", MonsterType.MASTER_SORCERER, Arrays.asList(MonsterType.SORCERER), 1000, 45000, 30000, 5, TaskTier.TIER_FIVE),
    TASK_EARTH_WITCHES(26, "Earth Witches", MonsterType.MORGANA, Arrays.asList(MonsterType.EARTH_WITCH), 1000, 45000, 30000, 5, TaskTier.TIER_FIVE),
    ;


    public final int id;
    public final String name;
    public final List<MonsterType> monsters; //monsters that need to be killed
    public final MonsterType boss; // optional boss monster, may be null
    public final int amountToKill; // how many total of "monsters" are required to fullfill the task
    /**
     * exp, gold and taskPoints are fixed per constant and broadly rise with tier, from 100, 50 and
     * 0 for TASK_BATS up to 45000, 30000 and 5 for most TIER_FIVE tasks.
     */
    public final int exp;
    public final int gold;
    public final int taskPoints;
    /**
     * Links the task to a TaskTier; for tiers three to five the tier number matches the task's
     * taskPoints.
     */
    public final TaskTier tier;

    /**
     * Parameter order differs from field order: boss comes before monsters here, so a new constant
     * must pass the boss third.
     */
    TaskType(int id, String name, MonsterType boss, List<MonsterType> monsters, int amountToKill, int exp, int gold, int taskPoints, TaskTier tier) {
        this.id = id;
        this.name = name;
        // Each list comes from Arrays.asList, which is fixed-size, so adding or removing monsters
        // at runtime throws UnsupportedOperationException; the reference is stored as passed, not
        // copied.
        this.monsters = monsters;
        this.boss = boss;
        this.amountToKill = amountToKill;
        this.exp = exp;
        this.gold = gold;
        this.taskPoints = taskPoints;
        this.tier = tier;
    }

    /**
     * Linear scan of values(), which builds a new array on every call; since ids are unique the
     * first match is the only one, so getById(3) gives TASK_SPIDERS and any id outside 1 to 26
     * gives null.
     */
    public static TaskType getById(int id) {
        for (TaskType type : values()) {
            if (type.id == id) return type;
        }
        return null;
    }
}
