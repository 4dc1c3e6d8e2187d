/*
 * Puts both kinds of task data behind one set of fields. The first twenty-six constants copy every
 * value from the TaskType constant they are given, and turn its monsters, boss and tier into this
 * package's enums by matching constant names. The later constants pass only an id and monsters,
 * and get fixed rewards. Both routes end in the private constructor, which fills the name and the
 * tier requirements. Lookups by id and by giving NPC scan the constants in order.
 */
package app.core;

import com.solnovex.enums.MonsterType;
import com.solnovex.enums.task.TaskType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The monster tasks NPCs give. A constant that the task TaskType also has takes its data from that
 * TaskType constant. The newer tasks have their own id, their name as display text, the monsters
 * given here and plain first-tier values. The tasks whose monsters the table lacks count rats.
 */
public enum TaskData {
    TASK_BATS(TaskType.TASK_BATS),
    TASK_DWARVES(TaskType.TASK_DWARVES),
    TASK_ELFS(TaskType.TASK_ELFS),
    TASK_ORCS(TaskType.TASK_ORCS),
    TASK_BLACK_SPIDERS(TaskType.TASK_BLACK_SPIDERS),
    TASK_MINOTAURS(TaskType.TASK_MINOTAURS),
    TASK_BANSHEES(TaskType.TASK_BANSHEES),
    TASK_CYCLOPS(TaskType.TASK_CYCLOPS),
    TASK_SPIDERS(TaskType.TASK_SPIDERS),
    TASK_DRAGONS(TaskType.TASK_DRAGONS),
    TASK_ICE_DRAGONS(TaskType.TASK_ICE_DRAGONS),
    TASK_UNDEADS(TaskType.TASK_UNDEADS),
    TASK_MEDUSA(TaskType.TASK_MEDUSA),
    TASK_GRIM(TaskType.TASK_GRIM),
    TASK_MUUMMY(TaskType.TASK_MUUMMY),
    TASK_VAMPIRES(TaskType.TASK_VAMPIRES),
    TASK_ROTTEN(TaskType.TASK_ROTTEN),
    TASK_SAVAGE(TaskType.TASK_SAVAGE),
    TASK_WITCHES(TaskType.TASK_WITCHES),
    TASK_DEMONS(TaskType.TASK_DEMONS),
    TASK_ICES(TaskType.TASK_ICES),
    TASK_ICE_WITCHES(TaskType.TASK_ICE_WITCHES),
    TASK_DARK_DRAGONS(TaskType.TASK_DARK_DRAGONS),
    TASK_DRY_DRAGONS(TaskType.TASK_DRY_DRAGONS),
    TASK_SORCERER(TaskType.TASK_SORCERER),
    TASK_EARTH_WITCHES(TaskType.TASK_EARTH_WITCHES),
    TASK_BANSHEE(27, Monster.BANSHEE),
    TASK_BEHEMOTH(28, Monster.BEHEMOTH),
    TASK_CENTAURS(29, Monster.HUNTER),
    TASK_DESTROYERS(30, Monster.DESTROYER),
    TASK_EARTH_EDUCATION(31, Monster.EARTH_WITCH),
    TASK_ELF_LORD(32, Monster.ELF_EMINENT),
    TASK_ENERGY_EXPERTISE(33, Monster.ORC_MAGE),
    TASK_EVENTOOTH_WEREWOLVES(34, Monster.RAT),
    TASK_EXPLORER(35, Monster.EXPLORER),
    TASK_FIRE_FACTS(36, Monster.FLAME),
    TASK_FROST_HYDRAS(37, Monster.FROST_HYDRA),
    TASK_FROZEN_MINOTAUR(38, Monster.FROZEN_MINOTAUR),
    /**
     * Same monster as TASK_CENTAURS and built by the same constructor, so the two differ only in
     * id and name.
     */
    TASK_HIGH_CENTAURS(39, Monster.HUNTER),
    TASK_HIGH_KNOWLEDGE(40, Monster.ULTIMATE_SPELLCASTER),
    /**
     * Passes two monsters, so the list holds both and any of them counts for this task.
     */
    TASK_HIGH_SPIDERS(41, Monster.VICIOUS_SPIDER, Monster.ORBWEAVER),
    TASK_HIGH_WEREWOLVES(42, Monster.RAT),
    TASK_HOLLOW(43, Monster.HOLLOW),
    TASK_ICE_INSIGHTS(44, Monster.ICE_WITCH),
    TASK_INCINERATOR(45, Monster.FLAME),
    TASK_JUDGES(46, Monster.LIGHTBRINGER),
    TASK_MUNCHERS(47, Monster.LARVA),
    TASK_NIGHT_ELF(48, Monster.ELF_WARLOCK),
    TASK_NOMADS(49, Monster.SAVAGE),
    TASK_NOMAD_LEADER(50, Monster.SAVAGE),
    TASK_NORMAL_DRAGON(51, Monster.SMALL_DRAGON),
    TASK_OMINOUS(52, Monster.MESSENGER_OF_DEATH),
    TASK_PANTHER(53, Monster.RAT),
    TASK_PHARAOHS(54, Monster.AKHANAMUR),
    TASK_REGULAR_CYCLOPS(55, Monster.CYCLOPS),
    TASK_REGULAR_DRAGONS(56, Monster.DRAGON),
    TASK_REGULAR_DWARVES(57, Monster.DWARF_WARRIOR),
    TASK_REGULAR_ELVES(58, Monster.ELF),
    TASK_REGULAR_NOMAD(59, Monster.SAVAGE),
    TASK_REGULAR_ORCS(60, Monster.ORC_SOLDIER),
    TASK_RHINO(61, Monster.RAT),
    TASK_SABERTOOTH(62, Monster.RAT),
    TASK_SAND_MASTERS(63, Monster.SAND_WITCH),
    TASK_SAND_WIZARD(64, Monster.SAND_WITCH),
    TASK_SKELETONS(65, Monster.SKELETON, Monster.SKELETON_WARRIOR),
    TASK_SLAUGHTERERS(66, Monster.SMASHER),
    TASK_THUNDER_DRAGONS(67, Monster.THUNDER_DRAGON),
    TASK_TIGERS(68, Monster.RAT),
    TASK_TOMB_GUARDIAN(69, Monster.MUMMY),
    TASK_UNDERTAKERS(70, Monster.NECROMANCER),
    TASK_WEREWOLVES(71, Monster.RAT);

    public final int id;
    /** The display name; title is the same text. */
    public final String name;
    public final String title;
    /** The monsters to kill; never empty. */
    public final List<Monster> monsters;
    /** The boss that follows the task, or null. */
    public final Monster boss;
    public final int killAmount;
    public final int experience;
    public final int gold;
    public final int taskPoints;
    public final TaskTier tier;
    /** The level and task points the tier asks for; the recommended values are the same. */
    public final int minLevel;
    public final int requiredPt;
    public final int recommendedLevel;
    public final int recommendedPoints;

    /**
     * Enum.valueOf throws IllegalArgumentException when a name has no match, so a TaskType
     * monster, boss or tier whose name is missing here stops this enum from initializing. A null
     * boss stays null.
     */
    TaskData(TaskType type) {
        this(type.id, type.name, monstersOf(type.monsters), type.boss == null ? null : Monster.valueOf(type.boss.name()),
                type.amountToKill, type.exp, type.gold, type.taskPoints, TaskTier.valueOf(type.tier.name()));
    }

    /**
     * For example, TASK_SKELETONS gets id 65, two monsters, no boss, 500 kills, 10000 experience,
     * 5000 gold, 1 task point and TIER_ONE. Arrays.asList returns a list fixed in size.
     */
    TaskData(int id, Monster... monsters) {
        this(id, null, Arrays.asList(monsters), null, 500, 10000, 5000, 1, TaskTier.TIER_ONE);
    }

    private TaskData(int id, String name, List<Monster> monsters, Monster boss, int killAmount, int experience, int gold,
                     int taskPoints, TaskTier tier) {
        this.id = id;
        // A null name is built from the constant's own name without the TASK_ prefix, so
        // TASK_FROST_HYDRAS passes FROST_HYDRAS to Item.displayText. Names from TaskType are kept
        // as they are.
        this.name = name != null ? name : Item.displayText(name().substring("TASK_".length()));
        this.title = this.name;
        this.monsters = monsters;
        this.boss = boss;
        this.killAmount = killAmount;
        this.experience = experience;
        this.gold = gold;
        this.taskPoints = taskPoints;
        this.tier = tier;
        // The level and point requirements come only from the tier, so every task built from an id
        // and monsters shares TIER_ONE's values.
        this.minLevel = tier.requiredLevel;
        this.requiredPt = tier.taskPoints;
        this.recommendedLevel = tier.requiredLevel;
        this.recommendedPoints = tier.taskPoints;
    }

    /**
     * Copies the monsters into a new ArrayList in the same order, so the result is a separate list
     * from the TaskType one.
     */
    private static List<Monster> monstersOf(List<MonsterType> types) {
        List<Monster> monsters = new ArrayList<>();
        for (MonsterType type : types) {
            monsters.add(Monster.valueOf(type.name()));
        }
        return monsters;
    }

    /** The task with this id, or null. */
    public static TaskData fromCode(int code) {
        // Returns the first constant, in declaration order, whose id matches. Each call walks all
        // of values().
        for (TaskData task : values()) {
            if (task.id == code) return task;
        }
        return null;
    }

    /** The NPC that gives this task, or null. */
    public NpcType getNpc() {
        // Walks every NpcType on each call and skips those whose task list is null. It returns the
        // first one that lists this task, so a task listed by two NPCs reports the one declared
        // earlier.
        for (NpcType npc : NpcType.values()) {
            if (npc.tasks != null && npc.tasks.contains(this)) return npc;
        }
        return null;
    }
}
