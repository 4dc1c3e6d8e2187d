/*
 * Defines each non-player character as an enum constant holding its numeric id, display name,
 * facing, two shop price lists, outfit, color, an optional depot city, eight boolean service
 * flags, an optional task list and an optional text. Everything is passed by position through the
 * single constructor and stored as given. The price lists come from private static helpers; each
 * helper call builds a new fixed-size list, so constants that use the same helper still get
 * separate list instances. getById maps a stored id back to its constant by scanning values().
 * getBuyablePrice and getSellablePrice each scan one list for an item type and return its price,
 * or -1 when the type is absent.
 */
package com.solnovex.enums;

import com.badlogic.gdx.graphics.Color;
import com.solnovex.entities.Outfit;
import com.solnovex.entities.ShopItem;
import com.solnovex.enums.task.TaskType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Declaration order sets ordinal() and the order of values(), which getById scans; it does not
 * follow id order, so ordinal and id are not interchangeable.
 */
public enum NPCType {

    /**
     * Arguments are positional: the fourth always goes to sellables and the fifth to buyables,
     * whatever the helper is called. DAVE's potionSellables() becomes its sellables, while FERGUS
     * on the next line puts arrowBuyables() in that slot. Each helper call builds a fresh list for
     * this constant alone.
     */
    DAVE(1, "Dave", Direction.DOWN, potionSellables(), potionBuyables(), new Outfit(OutfitType.OUTFIT_BASE_ENCHANTER, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    /**
     * Sellables come from arrowBuyables() and buyables from bowSellables(), so
     * FERGUS.getSellablePrice(BOW) is 150 and FERGUS.getBuyablePrice(BOW) is 40.
     */
    FERGUS(2, "Fergus", Direction.UP, arrowBuyables(), bowSellables(), new Outfit(OutfitType.OUTFIT_BASE_DISTANCE, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    TOD(3, "Tod", Direction.UP, trainingWandBuyables(), wandSellables(), new Outfit(OutfitType.OUTFIT_BASE_MAGIC, true, false), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    SCOTT(4, "Scott", Direction.RIGHT, trainingSellables(), swordShieldSellables(), new Outfit(OutfitType.OUTFIT_BASE_MELEE, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    TIMMY(5, "Timmy", Direction.LEFT, lowArmorBuyables(), armorSellables(), new Outfit(OutfitType.OUTFIT_BASE_MELEE, true, false), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    /**
     * Both price lists are null and bank is the one flag set. DANDRA, CORA and ALAISE repeat this
     * shape. Price lookups on these constants throw instead of returning -1.
     */
    PEGGY(6, "Peggy", Direction.UP, null, null, new Outfit(OutfitType.OUTFIT_BASE_AMAZON, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, true, false, false, false, false, false, false, false, null, null),
    /**
     * Null lists, all flags false, and cityDepot set to City.LUNERA; ASTRID, VERNA and AHNAH
     * follow the same shape.
     */
    APRIL(7, "April", Direction.DOWN, null, null, new Outfit(OutfitType.OUTFIT_BASE_SUMMONER, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), City.LUNERA, false, false, false, false, false, false, false, false, null, null),
    /**
     * Empty ArrayList lists rather than null, so price lookups return -1 instead of throwing.
     * training is the only flag set.
     */
    SAM(9, "Sam", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_SENSEI, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, true, false, false, false, false, false, false, null, null),
    /**
     * changeServer is the only flag set; GARAN, JASPER and INUKSUK match this shape.
     */
    BRANDON(10, "Brandon", Direction.UP, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_WARLOCK, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, true, false, false, false, false, false, null, null),
    /**
     * Combines depotMarket with cityDepot City.LUNERA; RICK, ERYN and YUTU do the same.
     */
    MARK(11, "Mark", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_HITMAN, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), City.LUNERA, false, false, false, true, false, false, false, false, null, null),
    /**
     * changeClass is the only flag set, as for ROY, THORIN and TIRIMAK.
     */
    ALBERT(22, "Albert", Direction.RIGHT, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_MASTER, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, true, false, false, false, null, null),
    /**
     * Tasks are a fixed-size Arrays.asList of seven TaskType values, and simpleTextInfo is null.
     */
    FOWLER(26, "Fowler", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_HUNTER, true, true), new Color(0.01f, 0.03f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false,
            Arrays.asList(TaskType.TASK_DWARVES, TaskType.TASK_ELFS, TaskType.TASK_ORCS, TaskType.TASK_CYCLOPS, TaskType.TASK_MINOTAURS, TaskType.TASK_SPIDERS, TaskType.TASK_DRAGONS), null),
    /**
     * Tasks are null and the last argument is the text. The adjacent literals joined with + form
     * one compile-time constant string, and the embedded \n sequences mark its line breaks.
     */
    HOLTER(27, "Holter", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_HUNTER, true, true), new Color(0.01f, 0.03f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null,
            "Glad to see you here. You can ask for tasks to my friends, and if you complete them, you can fight the boss.\n" +
                    "To fight a boss, complete a task and collect you reward by going to the same NPC you asked for the task.\n" +
                    "Bosses use to have great valuable items and are a little stronger then the creature you hunted. \n" +
                    "If you have already collected your reward, choose any of the three rooms to fight the boss. Each room can be entered once every 5 minutes. \n" +
                    "You have 5 minutes in the room, and you will be kicked out, passed that time. Use your time wisely. \n" +
                    "I wish you good luck."),
    /**
     * santa is the only flag set, and both price lists are null, like the bank constants.
     */
    SANTA(30, "Santa", Direction.DOWN, null, null, new Outfit(OutfitType.OUTFIT_BASE_SANTA, false, true), new Color(0.11f, 0.11f, 0.11f, 0.11f), null, false, false, false, false, false, false, true, false, null, null),
    /**
     * All eight flags are false; the only distinguishing data is the text argument, with blank
     * lines made by a lone \n.
     */
    HARLOW(31, "Harlow", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_SMASHER, true, false), new Color(0.01f, 0.03f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null,
            "Hello brave fighter, welcome to my Arena. \n" +
                    "Here you can fight your friends (or enemies), paying a small fee. \n" +
                    "To enter the arena, you and your opponent must carry the amount of 500 gold, each. Place yourselves in the marked places near the entrance and click on the square above it to enter. \n" +
                    "\n" +
                    "Rules: \n" +
                    "1 - You will deal 100% of damage inside the arena, so be aware of high damages on your way!\n" +
                    "2 - You cant enter while a fight is happening.\n" +
                    "3 - The winner will get the bet value, and i take 10% of that bet to maintain the arena alive.\n" +
                    "4 - When you die inside the arena you don't loose exp/skill points.\n" +
                    "5 - You have 10 minutes to end your fight, or you both will loose your bets and be kicked of the arena."),
    /**
     * Like HOLTER and HARLOW, this constant carries only text, with null tasks.
     */
    CHRISTOPHER(55, "Christopher", Direction.RIGHT, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_VILLAGER, true, true), new Color(0.01f, 0.03f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null,
            "Hello, mighty adventurer.\n" +
                    "I am an explorer and i have found a new place. It is an dark place, possessed by evil forces. There are some nice people there, that can help you with basically everything you need for your adventures. \n" +
                    "\n" +
                    "As you can see, i am not the fighter kind. I wish i could be a warrior, but i don't have the courage. I admire the brave ones, and i am willing to help them. If you are one yourself, prove it by bringing me some evidence that you killed Dwarvin, the most hated dwarf in this place. I will grant you permission to use my boat."),
    /**
     * The task list holds a single entry and is still fixed-size, because it is built with
     * Arrays.asList.
     */
    BRUCE(56, "Bruce", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_PRIMAL, true, true), new Color(0.01f, 0.03f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, Arrays.asList(TaskType.TASK_BATS), null),
    /**
     * Id 8 is declared after id 56, which shows that id order and declaration order differ.
     * Sellables is an empty list and buyables is stoneSellables(), so every getSellablePrice call
     * on AXEL returns -1.
     */
    AXEL(8, "Axel", Direction.DOWN, new ArrayList<>(), stoneSellables(), new Outfit(OutfitType.OUTFIT_BASE_PRIMAL, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    /**
     * Ten TaskType values, the longest task list among the constants.
     */
    DEVANA(28, "Devana", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_AMAZON, true, true), new Color(0.01f, 0.03f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false,
            Arrays.asList(TaskType.TASK_UNDEADS, TaskType.TASK_VAMPIRES, TaskType.TASK_GRIM, TaskType.TASK_MEDUSA, TaskType.TASK_ROTTEN, TaskType.TASK_SAVAGE, TaskType.TASK_WITCHES, TaskType.TASK_DEMONS, TaskType.TASK_SORCERER, TaskType.TASK_EARTH_WITCHES), null),
    /**
     * HARRY through ROY repeat the roles of DAVE through ALBERT one for one, with the same
     * helpers, flags and city, differing only in id, name, direction and outfit details.
     */
    HARRY(32, "Harry", Direction.DOWN, potionSellables(), potionBuyables(), new Outfit(OutfitType.OUTFIT_BASE_ENCHANTER, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    ROBBY(33, "Robby", Direction.DOWN, arrowBuyables(), bowSellables(), new Outfit(OutfitType.OUTFIT_BASE_DISTANCE, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    WALTER(34, "Walter", Direction.DOWN, trainingWandBuyables(), wandSellables(), new Outfit(OutfitType.OUTFIT_BASE_MAGIC, true, false), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    LYA(35, "Lya", Direction.UP, trainingSellables(), swordShieldSellables(), new Outfit(OutfitType.OUTFIT_BASE_AMAZON, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    ALDRIN(36, "Aldrin", Direction.UP, lowArmorBuyables(), armorSellables(), new Outfit(OutfitType.OUTFIT_BASE_MELEE, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    /**
     * Second bank constant, again with null price lists.
     */
    DANDRA(37, "Dandra", Direction.DOWN, null, null, new Outfit(OutfitType.OUTFIT_BASE_AMAZON, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, true, false, false, false, false, false, false, false, null, null),
    ASTRID(38, "Astrid", Direction.UP, null, null, new Outfit(OutfitType.OUTFIT_BASE_SUMMONER, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), City.LUNERA, false, false, false, false, false, false, false, false, null, null),
    ETAN(39, "Etan", Direction.RIGHT, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_SENSEI, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, true, false, false, false, false, false, false, null, null),
    GARAN(40, "Garan", Direction.UP, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_WARLOCK, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, true, false, false, false, false, false, null, null),
    RICK(41, "Rick", Direction.RIGHT, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_HITMAN, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), City.LUNERA, false, false, false, true, false, false, false, false, null, null),
    ROY(42, "Roy", Direction.UP, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_MASTER, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, true, false, false, false, null, null),
    /**
     * WILLOW through THORIN form a third group in the same role order as DAVE through ALBERT.
     */
    WILLOW(43, "Willow", Direction.LEFT, potionSellables(), potionBuyables(), new Outfit(OutfitType.OUTFIT_BASE_ENCHANTER, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    GARRET(44, "Garret", Direction.UP, arrowBuyables(), bowSellables(), new Outfit(OutfitType.OUTFIT_BASE_DISTANCE, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    ELDON(45, "Eldon", Direction.UP, trainingWandBuyables(), wandSellables(), new Outfit(OutfitType.OUTFIT_BASE_MAGIC, true, false), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    TYNA(46, "Tyna", Direction.DOWN, trainingSellables(), swordShieldSellables(), new Outfit(OutfitType.OUTFIT_BASE_AMAZON, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    ANAKIS(47, "Anakis", Direction.DOWN, lowArmorBuyables(), armorSellables(), new Outfit(OutfitType.OUTFIT_BASE_MELEE, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    CORA(48, "Cora", Direction.RIGHT, null, null, new Outfit(OutfitType.OUTFIT_BASE_AMAZON, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, true, false, false, false, false, false, false, false, null, null),
    VERNA(49, "Verna", Direction.LEFT, null, null, new Outfit(OutfitType.OUTFIT_BASE_SUMMONER, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), City.LUNERA, false, false, false, false, false, false, false, false, null, null),
    HARRIET(50, "Harriet", Direction.RIGHT, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_SENSEI, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, true, false, false, false, false, false, false, null, null),
    JASPER(51, "Jasper", Direction.UP, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_WARLOCK, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, true, false, false, false, false, false, null, null),
    ERYN(52, "Eryn", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_SLAYER, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), City.LUNERA, false, false, false, true, false, false, false, false, null, null),
    THORIN(53, "Thorin", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_MASTER, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, true, false, false, false, null, null),
    /**
     * Four tasks; JOSH uses the second color tuple shared by the task and text constants.
     */
    JOSH(54, "Josh", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_SMASHER, true, true), new Color(0.01f, 0.03f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false,
            Arrays.asList(TaskType.TASK_BLACK_SPIDERS, TaskType.TASK_MUUMMY, TaskType.TASK_DARK_DRAGONS, TaskType.TASK_DRY_DRAGONS), null),
    /**
     * AMARUQ through TIRIMAK form a fourth group in the same role order, though AMARUQ's outfit
     * type differs from DAVE's.
     */
    AMARUQ(12, "Amaruq", Direction.DOWN, potionSellables(), potionBuyables(), new Outfit(OutfitType.OUTFIT_BASE_MAGIC, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    KALLIK(13, "Kallik", Direction.RIGHT, arrowBuyables(), bowSellables(), new Outfit(OutfitType.OUTFIT_BASE_DISTANCE, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    PILIP(14, "Pilip", Direction.DOWN, trainingWandBuyables(), wandSellables(), new Outfit(OutfitType.OUTFIT_BASE_MAGIC, true, false), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    NUKILIK(15, "Nukilik", Direction.LEFT, trainingSellables(), swordShieldSellables(), new Outfit(OutfitType.OUTFIT_BASE_MELEE, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    TULOK(16, "Tulok", Direction.RIGHT, lowArmorBuyables(), armorSellables(), new Outfit(OutfitType.OUTFIT_BASE_MELEE, true, false), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    ALAISE(17, "Alaise", Direction.DOWN, null, null, new Outfit(OutfitType.OUTFIT_BASE_AMAZON, false, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, true, false, false, false, false, false, false, false, null, null),
    AHNAH(18, "Ahnah", Direction.DOWN, null, null, new Outfit(OutfitType.OUTFIT_BASE_SUMMONER, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), City.LUNERA, false, false, false, false, false, false, false, false, null, null),
    TOKLO(19, "Toklo", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_SENSEI, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, true, false, false, false, false, false, false, null, null),
    INUKSUK(20, "Inuksuk", Direction.UP, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_WARLOCK, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, true, false, false, false, false, false, null, null),
    YUTU(21, "Yutu", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_HITMAN, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), City.LUNERA, false, false, false, true, false, false, false, false, null, null),
    TIRIMAK(23, "Tirimak", Direction.RIGHT, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_MASTER, true, true), new Color(0.83f, 0.09f, 0.01f, 0.03f), null, false, false, false, false, true, false, false, false, null, null),
    /**
     * Sellables is empty, and buyables is the widowerBuyables() list, which no other constant
     * uses.
     */
    THE_OLD_WIDOWER(24, "The Old Widower", Direction.DOWN, new ArrayList<>(), widowerBuyables(), new Outfit(OutfitType.OUTFIT_BASE_MAGIC, true, false), new Color(0.01f, 0.03f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false, null, null),
    /**
     * boatToOldWidower is set only here.
     */
    ARNAALUK(25, "Arnaaluk", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_FEARLESS, true, true), new Color(0.01f, 0.03f, 0.01f, 0.03f), null, false, false, false, false, false, true, false, false, null, null),
    /**
     * Last constant; four tasks.
     */
    UNAK(29, "Unak", Direction.DOWN, new ArrayList<>(), new ArrayList<>(), new Outfit(OutfitType.OUTFIT_BASE_SMASHER, true, true), new Color(0.01f, 0.03f, 0.01f, 0.03f), null, false, false, false, false, false, false, false, false,
            Arrays.asList(TaskType.TASK_BANSHEES, TaskType.TASK_ICE_DRAGONS, TaskType.TASK_ICES, TaskType.TASK_ICE_WITCHES), null),
    /**
     * The lone semicolon closes the constant list. It is required because fields, the constructor
     * and methods follow.
     */
    ;


    /**
     * The 56 constants use each value from 1 to 56 exactly once, which lets getById return the
     * only match. A new constant needs an id not already taken.
     */
    public final int id;
    public final String name;
    /**
     * Read by getSellablePrice. The value is null, an empty growable ArrayList, or a fixed-size
     * helper list on which add or remove throws UnsupportedOperationException.
     */
    public final List<ShopItem> sellables;
    /**
     * Read by getBuyablePrice, with the same three possible shapes as sellables.
     */
    public final List<ShopItem> buyables;
    /**
     * Each constant receives its own libGDX Color instance, whose components are public and
     * mutable, so changing it alters this constant's value for every later reader.
     */
    public final Color npcColor;
    public final Outfit outfit;
    public final Direction direction;
    /**
     * City.LUNERA for APRIL, MARK, ASTRID, RICK, VERNA, ERYN, AHNAH and YUTU, and null for the
     * rest, so readers must check for null.
     */
    public final City cityDepot;
    /**
     * True only for PEGGY, DANDRA, CORA and ALAISE.
     */
    public final boolean bank;
    /**
     * True only for SAM, ETAN, HARRIET and TOKLO.
     */
    public final boolean training;
    /**
     * True only for BRANDON, GARAN, JASPER and INUKSUK.
     */
    public final boolean changeServer;
    /**
     * True only for MARK, RICK, ERYN and YUTU, each of which also has a non-null cityDepot.
     */
    public final boolean depotMarket;
    /**
     * True only for ALBERT, ROY, THORIN and TIRIMAK.
     */
    public final boolean changeClass;
    /**
     * True only for ARNAALUK.
     */
    public final boolean boatToOldWidower;
    /**
     * True only for SANTA.
     */
    public final boolean santa;
    public final boolean arenaMaster;
    /**
     * Non-null only for FOWLER (7 entries), BRUCE (1), DEVANA (10), JOSH (4) and UNAK (4); null
     * elsewhere.
     */
    public final List<TaskType> tasks;
    /**
     * Non-null only for HOLTER, HARLOW and CHRISTOPHER; line breaks are carried as \n inside the
     * string.
     */
    public final String simpleTextInfo;


    /**
     * The parameter order differs from the field order; for example, direction is third here but
     * declared after outfit. New constants must follow this signature: id, name, direction,
     * sellables, buyables, outfit, color, cityDepot, then bank through arenaMaster, tasks and
     * text.
     */
    NPCType(int id, String name, Direction direction, List<ShopItem> sellables,
            List<ShopItem> buyables, Outfit outfit, Color npcColor, City cityDepot,
            boolean bank, boolean training, boolean changeServer, boolean depotMarket, boolean changeClass,
            boolean boatToOldWidower, boolean santa, boolean arenaMaster,
            List<TaskType> tasks, String simpleTextInfo) {
        // Each argument is stored as given, with no null check and no copy, so the lookups scan
        // exactly the lists built in the constant list.
        this.id = id;
        this.name = name;
        this.sellables = sellables;
        this.buyables = buyables;
        this.npcColor = npcColor;
        this.outfit = outfit;
        this.direction = direction;
        this.cityDepot = cityDepot;
        this.bank = bank;
        this.training = training;
        this.changeServer = changeServer;
        this.depotMarket = depotMarket;
        this.changeClass = changeClass;
        this.boatToOldWidower = boatToOldWidower;
        this.santa = santa;
        this.arenaMaster = arenaMaster;
        this.tasks = tasks;
        this.simpleTextInfo = simpleTextInfo;
    }

    /**
     * Scans values() front to back and returns on the first id match. Because ids are unique, that
     * match is the only one, e.g. getById(8) yields AXEL even though AXEL is declared late.
     * values() returns a new array on every call.
     */
    public static NPCType getById(int id) {
        for (NPCType n : NPCType.values()) {
            if (n.id == id) {
                return n;
            }
        }
        // Returned for any id not in 1 to 56, such as 0 or a negative number, so callers must
        // handle null.
        return null;
    }

    /**
     * Returns the price of the first buyables entry whose type equals the argument. Example:
     * DAVE's buyables is potionBuyables(), so getBuyablePrice(MANA_POTION_SMALL) is 25, while
     * getBuyablePrice(ENERGY_BLAST) is -1 because only potionSellables lists that type.
     */
    public long getBuyablePrice(ItemType type) {
        // A null buyables (PEGGY, APRIL, SANTA, DANDRA, ASTRID, CORA, VERNA, ALAISE, AHNAH) makes
        // this for-each throw NullPointerException. An empty list skips the loop and returns -1.
        for (ShopItem sI : buyables) {
            // The first match wins, so a type listed twice in one list would report only its
            // earlier price.
            if (sI.getType().equals(type)) {
                return sI.getPrice();
            }
        }
        // -1 means not found; every price written in the helpers is positive, so it cannot collide
        // with a real price.
        return -1;
    }

    /**
     * Mirrors getBuyablePrice over sellables. DAVE.getSellablePrice(MANA_POTION_SMALL) walks
     * potionSellables() and returns 50, twice the 25 from the buyables side.
     */
    public long getSellablePrice(ItemType type) {
        // Throws NullPointerException for the same nine constants whose sellables is null.
        for (ShopItem sI : sellables) {
            if (sI.getType().equals(type)) {
                return sI.getPrice();
            }
        }
        // Reached when the type is absent, e.g. any item for AXEL, whose sellables is empty.
        return -1;
    }

    /**
     * Buyables of DAVE, HARRY, WILLOW and AMARUQ. Like every helper, it reads no static field of
     * this enum; this matters because the helpers run while the constants themselves are still
     * being built during class initialization.
     */
    private static List<ShopItem> potionBuyables() {
        return Arrays.asList(
                new ShopItem(ItemType.MANA_POTION_SMALL, 25),
                new ShopItem(ItemType.MANA_POTION_MEDIUM, 50),
                new ShopItem(ItemType.MANA_POTION_LARGE, 75),
                new ShopItem(ItemType.MANA_POTION_ULTRA, 220),
                new ShopItem(ItemType.MANA_POTION_ADVANCED, 47),

                new ShopItem(ItemType.HEALTH_POTION_SMALL, 20),
                new ShopItem(ItemType.HEALTH_POTION_MEDIUM, 55),
                new ShopItem(ItemType.HEALTH_POTION_LARGE, 110),
                new ShopItem(ItemType.HEALTH_POTION_ULTRA, 175),
                new ShopItem(ItemType.HEALTH_POTION_EXTREME, 300),

                new ShopItem(ItemType.BLENDED_POTION_LARGE, 115),
                new ShopItem(ItemType.BLENDED_POTION_ULTRA, 220));
    }

    /**
     * Sellables of the same four constants. For each potion, the price here is roughly double the
     * potionBuyables price (MANA_POTION_SMALL 50 against 25, HEALTH_POTION_EXTREME 600 against
     * 300). The entries from ENERGY_BLAST to PARALIZE appear only in this list.
     */
    private static List<ShopItem> potionSellables() {
        return Arrays.asList(
                new ShopItem(ItemType.MANA_POTION_SMALL, 50),
                new ShopItem(ItemType.MANA_POTION_MEDIUM, 100),
                new ShopItem(ItemType.MANA_POTION_LARGE, 150),
                new ShopItem(ItemType.MANA_POTION_ULTRA, 445),
                new ShopItem(ItemType.MANA_POTION_ADVANCED, 95),

                new ShopItem(ItemType.HEALTH_POTION_SMALL, 40),
                new ShopItem(ItemType.HEALTH_POTION_MEDIUM, 110),
                new ShopItem(ItemType.HEALTH_POTION_LARGE, 220),
                new ShopItem(ItemType.HEALTH_POTION_ULTRA, 350),
                new ShopItem(ItemType.HEALTH_POTION_EXTREME, 600),

                new ShopItem(ItemType.BLENDED_POTION_LARGE, 235),
                new ShopItem(ItemType.BLENDED_POTION_ULTRA, 445),

                new ShopItem(ItemType.ENERGY_BLAST, 12),
                new ShopItem(ItemType.EARTH_BLAST, 12),
                new ShopItem(ItemType.FIRE_BALL, 57),
                new ShopItem(ItemType.ICE_BALL, 57),
                new ShopItem(ItemType.OUTBREAK, 31),

                new ShopItem(ItemType.SPIRIT_OF_DOOM, 135),
                new ShopItem(ItemType.LIFE_HEALING, 175),
                new ShopItem(ItemType.PARALIZE, 750));
    }

    /**
     * Buyables of FERGUS, ROBBY, GARRET and KALLIK. The first four bows cost 40, 100, 300 and 450
     * here, against 150, 500, 3000 and 5000 in arrowBuyables.
     */
    private static List<ShopItem> bowSellables() {
        return Arrays.asList(
                new ShopItem(ItemType.BOW, 40),
                new ShopItem(ItemType.STABLE_BOW, 100),
                new ShopItem(ItemType.WIRED_BOW, 300),
                new ShopItem(ItemType.ROSEWOOD_BOW, 450),
                new ShopItem(ItemType.IRON_BOW, 2000),
                new ShopItem(ItemType.NEBULOUS_BOW, 5000),
                new ShopItem(ItemType.LIGHT_BOW, 15000),
                new ShopItem(ItemType.NATURE_BOW, 20000),
                new ShopItem(ItemType.ICE_BOW, 22500),
                new ShopItem(ItemType.HUNTING_BOW, 25000),
                new ShopItem(ItemType.SHINNY_BOW, 30000),
                new ShopItem(ItemType.VAMPIRE_BOW, 35000),
                new ShopItem(ItemType.DEMON_BOW, 40000),
                new ShopItem(ItemType.FROST_BOW, 50000));
    }

    /**
     * Sellables of the same four constants. The arrows, bolts and TRAINING_BOW appear only here,
     * so FERGUS.getSellablePrice(ARROW) is 2 while getBuyablePrice(ARROW) is -1.
     */
    private static List<ShopItem> arrowBuyables() {
        return Arrays.asList(
                new ShopItem(ItemType.ARROW, 2),
                new ShopItem(ItemType.HUNTING_ARROW, 6),
                new ShopItem(ItemType.BOLT, 4),
                new ShopItem(ItemType.HEAVY_BOLT, 12),
                new ShopItem(ItemType.TRAINING_BOW, 500),
                new ShopItem(ItemType.BOW, 150),
                new ShopItem(ItemType.STABLE_BOW, 500),
                new ShopItem(ItemType.WIRED_BOW, 3000),
                new ShopItem(ItemType.ROSEWOOD_BOW, 5000));
    }

    /**
     * Buyables of TOD, WALTER, ELDON and PILIP; it also prices backpacks, eggs and
     * NECROMANCY_WITHCRAFT. DRAGON_EGG is 200 here but 300 in stoneSellables, and each constant
     * reads only its own lists, so TOD.getBuyablePrice(DRAGON_EGG) is 200 while AXEL's is 300.
     */
    private static List<ShopItem> wandSellables() {
        return Arrays.asList(
                new ShopItem(ItemType.NOVICE_WAND, 40),
                new ShopItem(ItemType.MISTY_WAND, 100),
                new ShopItem(ItemType.NOBLE_WAND, 300),
                new ShopItem(ItemType.WAND_OF_DEATH, 450),
                new ShopItem(ItemType.CRISTAL_WAND, 2000),
                new ShopItem(ItemType.COSMIC_WAND, 5000),
                new ShopItem(ItemType.WAND_OF_THE_ETERNAL_FLAME, 15000),
                new ShopItem(ItemType.NATURAL_POWER_WAND, 20000),
                new ShopItem(ItemType.WAND_OF_BLIZZARD, 22500),
                new ShopItem(ItemType.DRAGON_WAND, 25000),
                new ShopItem(ItemType.GLACIER_WAND, 30000),
                new ShopItem(ItemType.VAMPIRE_WAND, 35000),
                new ShopItem(ItemType.DEMON_WAND, 40000),
                new ShopItem(ItemType.FROST_WAND, 50000),

                new ShopItem(ItemType.BROWN_BACKPACK, 100),
                new ShopItem(ItemType.BLUE_BACKPACK, 300),
                new ShopItem(ItemType.YELLOW_BACKPACK, 450),
                new ShopItem(ItemType.GRAY_BACKPACK, 2000),
                new ShopItem(ItemType.SKY_BACKPACK, 5000),
                new ShopItem(ItemType.RED_BACKPACK, 15000),
                new ShopItem(ItemType.WHITE_BACKPACK, 20000),

                new ShopItem(ItemType.DRAGON_EGG, 200),
                new ShopItem(ItemType.ROTTEN_DRAGON_EGG, 500),
                new ShopItem(ItemType.NECROMANCY_WITHCRAFT, 250));
    }

    /**
     * Sellables of TOD, WALTER, ELDON and PILIP. The four lowest wands use the same
     * 150/500/3000/5000 prices that wandSellables lists at 40/100/300/450. TRAINING_WAND exists
     * only here.
     */
    private static List<ShopItem> trainingWandBuyables() {
        return Arrays.asList(
                new ShopItem(ItemType.TRAINING_WAND, 500),
                new ShopItem(ItemType.NOVICE_WAND, 150),
                new ShopItem(ItemType.MISTY_WAND, 500),
                new ShopItem(ItemType.NOBLE_WAND, 3000),
                new ShopItem(ItemType.WAND_OF_DEATH, 5000));
    }

    /**
     * Buyables of SCOTT, LYA, TYNA and NUKILIK. It also holds boots, with LEATHER_BOOTS at 50 here
     * against 100 in trainingSellables.
     */
    private static List<ShopItem> swordShieldSellables() {
        return Arrays.asList(
                new ShopItem(ItemType.DAGGER, 40),
                new ShopItem(ItemType.SHORT_SWORD, 100),
                new ShopItem(ItemType.SABRE, 300),
                new ShopItem(ItemType.CORSAIR_CUTLASS, 450),
                new ShopItem(ItemType.SCIMITAR, 2000),
                new ShopItem(ItemType.ORIENTAL_BLADE, 5000),
                new ShopItem(ItemType.THE_BONECRUSHER, 15000),
                new ShopItem(ItemType.CLAYMORE, 20000),
                new ShopItem(ItemType.ICE_SWORD, 22500),
                new ShopItem(ItemType.SHINNY_SWORD, 25000),
                new ShopItem(ItemType.SWORD_OF_HONOR, 30000),
                new ShopItem(ItemType.VAMPIRE_SWORD, 35000),
                new ShopItem(ItemType.DEMON_SWORD, 40000),
                new ShopItem(ItemType.FROST_SWORD, 50000),

                new ShopItem(ItemType.CHAIN_SHIELD, 5),
                new ShopItem(ItemType.SOLDIER_SHIELD, 40),
                new ShopItem(ItemType.VIKING_SHIELD, 200),
                new ShopItem(ItemType.GLADIATOR_SHIELD, 300),
                new ShopItem(ItemType.DARK_SHIELD, 2000),
                new ShopItem(ItemType.KNIGHT_SHIELD, 5000),
                new ShopItem(ItemType.IRON_SHIELD, 15000),
                new ShopItem(ItemType.DRAGON_SHIELD, 20000),
                new ShopItem(ItemType.GUARDIAN_SHIELD, 25000),
                new ShopItem(ItemType.BLACK_SHIELD, 30000),
                new ShopItem(ItemType.VAMPIRE_SHIELD, 35000),
                new ShopItem(ItemType.ROYAL_SHIELD, 40000),
                new ShopItem(ItemType.FROST_SHIELD, 50000),

                new ShopItem(ItemType.IRON_BOOTS, 15000),
                new ShopItem(ItemType.DRAGON_BOOTS, 20000),
                new ShopItem(ItemType.LEATHER_BOOTS, 50));
    }

    /**
     * Every price here is exactly 1.7 times the same item's price in bowSellables, wandSellables,
     * swordShieldSellables or armorSellables: NEBULOUS_BOW 5000 × 1.7 = 8500, FROST_HELMET 50000 ×
     * 1.7 = 85000. To keep that ratio, change both lists together.
     */
    private static List<ShopItem> widowerBuyables() {
        return Arrays.asList(
                new ShopItem(ItemType.IRON_BOOTS, 25500),
                new ShopItem(ItemType.DRAGON_BOOTS, 34000),
                new ShopItem(ItemType.NEBULOUS_BOW, 8500),
                new ShopItem(ItemType.LIGHT_BOW, 25500),
                new ShopItem(ItemType.NATURE_BOW, 34000),
                new ShopItem(ItemType.ICE_BOW, 38250),
                new ShopItem(ItemType.HUNTING_BOW, 42500),
                new ShopItem(ItemType.SHINNY_BOW, 51000),
                new ShopItem(ItemType.VAMPIRE_BOW, 59500),
                new ShopItem(ItemType.DEMON_BOW, 68000),
                new ShopItem(ItemType.FROST_BOW, 85000),
                new ShopItem(ItemType.COSMIC_WAND, 8500),
                new ShopItem(ItemType.WAND_OF_THE_ETERNAL_FLAME, 25500),
                new ShopItem(ItemType.NATURAL_POWER_WAND, 34000),
                new ShopItem(ItemType.WAND_OF_BLIZZARD, 38250),
                new ShopItem(ItemType.DRAGON_WAND, 42500),
                new ShopItem(ItemType.GLACIER_WAND, 51000),
                new ShopItem(ItemType.VAMPIRE_WAND, 59500),
                new ShopItem(ItemType.DEMON_WAND, 68000),
                new ShopItem(ItemType.FROST_WAND, 85000),
                new ShopItem(ItemType.ORIENTAL_BLADE, 8500),
                new ShopItem(ItemType.THE_BONECRUSHER, 25500),
                new ShopItem(ItemType.CLAYMORE, 34000),
                new ShopItem(ItemType.ICE_SWORD, 38250),
                new ShopItem(ItemType.SHINNY_SWORD, 42500),
                new ShopItem(ItemType.SWORD_OF_HONOR, 51000),
                new ShopItem(ItemType.VAMPIRE_SWORD, 59500),
                new ShopItem(ItemType.DEMON_SWORD, 68000),
                new ShopItem(ItemType.FROST_SWORD, 85000),
                new ShopItem(ItemType.KNIGHT_SHIELD, 8500),
                new ShopItem(ItemType.IRON_SHIELD, 25500),
                new ShopItem(ItemType.DRAGON_SHIELD, 34000),
                new ShopItem(ItemType.GUARDIAN_SHIELD, 42500),
                new ShopItem(ItemType.BLACK_SHIELD, 51000),
                new ShopItem(ItemType.VAMPIRE_SHIELD, 59500),
                new ShopItem(ItemType.ROYAL_SHIELD, 68000),
                new ShopItem(ItemType.FROST_SHIELD, 85000),
                new ShopItem(ItemType.KNIGHT_LEGS, 8500),
                new ShopItem(ItemType.IRON_LEGS, 25500),
                new ShopItem(ItemType.DRAGON_LEGS, 34000),
                new ShopItem(ItemType.GUARDIAN_LEGS, 42500),
                new ShopItem(ItemType.BLACK_LEGS, 51000),
                new ShopItem(ItemType.VAMPIRE_LEGS, 59500),
                new ShopItem(ItemType.ROYAL_LEGS, 68000),
                new ShopItem(ItemType.FROST_LEGS, 85000),
                new ShopItem(ItemType.KNIGHT_ARMOR, 8500),
                new ShopItem(ItemType.IRON_ARMOR, 25500),
                new ShopItem(ItemType.DRAGON_ARMOR, 34000),
                new ShopItem(ItemType.GUARDIAN_ARMOR, 42500),
                new ShopItem(ItemType.BLACK_ARMOR, 51000),
                new ShopItem(ItemType.VAMPIRE_ARMOR, 59500),
                new ShopItem(ItemType.ROYAL_ARMOR, 68000),
                new ShopItem(ItemType.FROST_ARMOR, 85000),
                new ShopItem(ItemType.KNIGHT_HELMET, 8500),
                new ShopItem(ItemType.IRON_HELMET, 25500),
                new ShopItem(ItemType.DRAGON_HELMET, 34000),
                new ShopItem(ItemType.GUARDIAN_HELMET, 42500),
                new ShopItem(ItemType.BLACK_HELMET, 51000),
                new ShopItem(ItemType.VAMPIRE_HELMET, 59500),
                new ShopItem(ItemType.ROYAL_HELMET, 68000),
                new ShopItem(ItemType.FROST_HELMET, 85000));
    }

    /**
     * Sellables of SCOTT, LYA, TYNA and NUKILIK. The weapons follow the 150/500/3000/5000 pattern
     * against swordShieldSellables' 40/100/300/450, while the shields use 30/150/1500/3000 against
     * 5/40/200/300.
     */
    private static List<ShopItem> trainingSellables() {
        return Arrays.asList(
                new ShopItem(ItemType.TRAINING_KNIFE, 500),
                new ShopItem(ItemType.DAGGER, 150),
                new ShopItem(ItemType.SHORT_SWORD, 500),
                new ShopItem(ItemType.SABRE, 3000),
                new ShopItem(ItemType.CORSAIR_CUTLASS, 5000),

                new ShopItem(ItemType.CHAIN_SHIELD, 30),
                new ShopItem(ItemType.SOLDIER_SHIELD, 150),
                new ShopItem(ItemType.VIKING_SHIELD, 1500),
                new ShopItem(ItemType.GLADIATOR_SHIELD, 3000),
                new ShopItem(ItemType.LEATHER_BOOTS, 100));
    }

    /**
     * Buyables of TIMMY, ALDRIN, ANAKIS and TULOK. It holds three 13-tier ladders for legs, body
     * armor and helmets, with equal prices at each tier, from 40 up to 50000.
     */
    private static List<ShopItem> armorSellables() {
        return Arrays.asList(
                new ShopItem(ItemType.CHAIN_LEGS, 40),
                new ShopItem(ItemType.SOLDIER_LEGS, 100),
                new ShopItem(ItemType.VIKING_KILT, 300),
                new ShopItem(ItemType.GLADIATOR_KILT, 450),
                new ShopItem(ItemType.DARK_LEGS, 2000),
                new ShopItem(ItemType.KNIGHT_LEGS, 5000),
                new ShopItem(ItemType.IRON_LEGS, 15000),
                new ShopItem(ItemType.DRAGON_LEGS, 20000),
                new ShopItem(ItemType.GUARDIAN_LEGS, 25000),
                new ShopItem(ItemType.BLACK_LEGS, 30000),
                new ShopItem(ItemType.VAMPIRE_LEGS, 35000),
                new ShopItem(ItemType.ROYAL_LEGS, 40000),
                new ShopItem(ItemType.FROST_LEGS, 50000),

                new ShopItem(ItemType.CHAIN_ARMOR, 40),
                new ShopItem(ItemType.SOLDIER_ARMOR, 100),
                new ShopItem(ItemType.VIKING_ARMOR, 300),
                new ShopItem(ItemType.GLADIATOR_ARMOR, 450),
                new ShopItem(ItemType.DARK_ARMOR, 2000),
                new ShopItem(ItemType.KNIGHT_ARMOR, 5000),
                new ShopItem(ItemType.IRON_ARMOR, 15000),
                new ShopItem(ItemType.DRAGON_ARMOR, 20000),
                new ShopItem(ItemType.GUARDIAN_ARMOR, 25000),
                new ShopItem(ItemType.BLACK_ARMOR, 30000),
                new ShopItem(ItemType.VAMPIRE_ARMOR, 35000),
                new ShopItem(ItemType.ROYAL_ARMOR, 40000),
                new ShopItem(ItemType.FROST_ARMOR, 50000),

                new ShopItem(ItemType.CHAIN_HELMET, 40),
                new ShopItem(ItemType.SOLDIER_HELMET, 100),
                new ShopItem(ItemType.VIKING_HELMET, 300),
                new ShopItem(ItemType.GLADIATOR_HELMET, 450),
                new ShopItem(ItemType.DARK_HELMET, 2000),
                new ShopItem(ItemType.KNIGHT_HELMET, 5000),
                new ShopItem(ItemType.IRON_HELMET, 15000),
                new ShopItem(ItemType.DRAGON_HELMET, 20000),
                new ShopItem(ItemType.GUARDIAN_HELMET, 25000),
                new ShopItem(ItemType.BLACK_HELMET, 30000),
                new ShopItem(ItemType.VAMPIRE_HELMET, 35000),
                new ShopItem(ItemType.ROYAL_HELMET, 40000),
                new ShopItem(ItemType.FROST_HELMET, 50000));
    }

    /**
     * Sellables of the same four constants. It covers only the first four tiers of each ladder, at
     * 150, 500, 3000 and 5000, against 40, 100, 300 and 450 in armorSellables.
     */
    private static List<ShopItem> lowArmorBuyables() {
        return Arrays.asList(
                new ShopItem(ItemType.CHAIN_LEGS, 150),
                new ShopItem(ItemType.SOLDIER_LEGS, 500),
                new ShopItem(ItemType.VIKING_KILT, 3000),
                new ShopItem(ItemType.GLADIATOR_KILT, 5000),
                new ShopItem(ItemType.CHAIN_ARMOR, 150),
                new ShopItem(ItemType.SOLDIER_ARMOR, 500),
                new ShopItem(ItemType.VIKING_ARMOR, 3000),
                new ShopItem(ItemType.GLADIATOR_ARMOR, 5000),
                new ShopItem(ItemType.CHAIN_HELMET, 150),
                new ShopItem(ItemType.SOLDIER_HELMET, 500),
                new ShopItem(ItemType.VIKING_HELMET, 3000),
                new ShopItem(ItemType.GLADIATOR_HELMET, 5000));
    }

    /**
     * Used only by AXEL, as buyables. Prices run from 150 for the crude stones to 12000 for the
     * last two bandanas, and no item here is on AXEL's empty sellables side.
     */
    private static List<ShopItem> stoneSellables() {
        return Arrays.asList(
                new ShopItem(ItemType.CRUDE_GREEN_STONE, 150),
                new ShopItem(ItemType.CRUDE_BLACK_STONE, 150),
                new ShopItem(ItemType.CRUDE_RED_STONE, 150),
                new ShopItem(ItemType.BLUE_STONE, 200),
                new ShopItem(ItemType.GRAY_STONE, 200),
                new ShopItem(ItemType.GREEN_STONE, 200),
                new ShopItem(ItemType.POLISHED_PURPLE_STONE, 250),
                new ShopItem(ItemType.POLISHED_RED_STONE, 250),
                new ShopItem(ItemType.POLISHED_YELLOW_STONE, 250),
                new ShopItem(ItemType.MYSTIC_TRINKET, 500),
                new ShopItem(ItemType.BAT_WING, 250),
                new ShopItem(ItemType.SPIDER_POISON, 250),
                new ShopItem(ItemType.DRAGON_EGG, 300),
                new ShopItem(ItemType.ROTTEN_DRAGON_EGG, 700),
                new ShopItem(ItemType.HYDRA_EGG, 500),
                new ShopItem(ItemType.NECROMANCY_WITHCRAFT, 350),
                new ShopItem(ItemType.SCYTHE, 550),
                new ShopItem(ItemType.GRIM_REAPER_HOOD, 400),
                new ShopItem(ItemType.WITCH_FINGER, 750),
                new ShopItem(ItemType.EYE, 900),
                new ShopItem(ItemType.SCARF, 250),
                new ShopItem(ItemType.FUR_NECK, 5000),
                new ShopItem(ItemType.SKULL_BANDANA, 10000),
                new ShopItem(ItemType.HAWK_BANDANA, 12000),
                new ShopItem(ItemType.COWBOY_BANDANA, 12000));
    }
}
