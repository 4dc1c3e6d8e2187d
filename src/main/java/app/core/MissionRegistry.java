/*
 * Fills in the category of every Mission.MISSION_* entry set up here, storing the final value of a
 * fluent TaskBuilder chain in each entry's static category field. registerAllMissions is the one
 * entry point: it calls six private helpers, and addTaskMissions hands off to nine more, each
 * covering one kind of mission such as kill counts, item collection, tokens, experience or task
 * completion. A chain starts from a factory that names the goal. It then sets two BackoffTier
 * reward tiers, and optionally a description, a Region, a QuestReward target, a markRequired flag
 * and an IndexedValue item reward. No Mission entry is assigned twice in this file, so within it
 * no helper overwrites another's result, and each category field changes only when
 * registerAllMissions runs.
 */
package app.core;

/**
 * Has no fields and no instance methods. Its work is static writes into Mission entries, reached
 * through registerAllMissions, the only non-private method.
 */
public class MissionRegistry {

    /**
     * Registers all missions with their category descriptions
     */
    public static void registerAllMissions() {
        // Kill missions come first, but each helper writes a different set of Mission entries, so
        // reordering these six calls does not change which category value any entry ends up with
        // here. A new private helper takes effect only once it is called from this list.
        addKillMissions();
        addCollectItemMissions();
        // Gather missions also write MISSION_COLLECT_ITEM_* entries, as addCollectItemMissions and
        // addTokenMissions do, but the three helpers use disjoint numbers, so none replaces
        // another's definition.
        addGatherItemMissions();
        addTokenMissions();
        // addCollectExpMissions is the only helper that passes a BackoffTier's delayMs field into
        // a factory; the rest pass items, monsters, counts or TaskData.
        addCollectExpMissions();
        // addTaskMissions builds nothing itself; the task-completion entries are spread across
        // nine helpers further down.
        addTaskMissions();
    }

    /**
     * In each experience entry, the tier whose delayMs goes to collectExp is also the first tier
     * passed to setReward. For example, MISSION_COLLECT_EXP_2 reads TIER_3.delayMs and then calls
     * setReward(TIER_3, TIER_4). Editing one of these two without the other breaks that pairing.
     */
    private static void addCollectExpMissions() {
        // The lowest experience entry: TIER_1 supplies both the goal value and the first reward
        // tier, TIER_3 is the second tier, and the start region is ALUNA, as in the next two
        // entries. The closing semicolon on its own line still ends the same single assignment.
        Mission.MISSION_COLLECT_EXP_1.category = TaskBuilder
                .collectExp(BackoffTier.TIER_1.delayMs)
                .setReward(BackoffTier.TIER_1, BackoffTier.TIER_3)
                .setStartLocation(Region.ALUNA)
        ;
        // TIER_3 supplies both the goal and the first reward tier, with TIER_4 as the second.
        Mission.MISSION_COLLECT_EXP_2.category = TaskBuilder
                .collectExp(BackoffTier.TIER_3.delayMs)
                .setReward(BackoffTier.TIER_3, BackoffTier.TIER_4)
                .setStartLocation(Region.ALUNA);
        // TIER_4 on both sides, with TIER_6 as the second tier, the same second tier the next
        // entry uses.
        Mission.MISSION_COLLECT_EXP_3.category = TaskBuilder
                .collectExp(BackoffTier.TIER_4.delayMs)
                .setReward(BackoffTier.TIER_4, BackoffTier.TIER_6)
                .setStartLocation(Region.ALUNA);
        // Unlike the three entries above, this chain calls neither setStartLocation nor
        // setLocation. No region is passed to the builder for it.
        Mission.MISSION_COLLECT_EXP_4.category = TaskBuilder
                .collectExp(BackoffTier.TIER_5.delayMs)
                .setReward(BackoffTier.TIER_5, BackoffTier.TIER_6);
        // The highest experience entry reads TIER_11.delayMs and calls setLocation rather than
        // setStartLocation. It is the only experience entry that also calls setRewards, pairing
        // the number 1 with Item.DRAGON_EGG.
        Mission.MISSION_COLLECT_EXP_9.category = TaskBuilder
                .collectExp(BackoffTier.TIER_11.delayMs)
                .setReward(BackoffTier.TIER_11, BackoffTier.TIER_14)
                .setLocation(Region.DRAGON_ISLAND)
                .setRewards(new IndexedValue<>(1, Item.DRAGON_EGG));
    }

    /**
     * Builds missions whose required count is passed straight to the factory. collectItems(item,
     * count) passes no monster, while collectItemsFromMonster(item, count, monster) also passes a
     * Monster. Entries run from starter gold and potion goals in ALUNA, through spider, frost and
     * behemoth drops, to a ladder of large gold goals at the end.
     */
    private static void addCollectItemMissions() {
        // The three small gold goals rise with their first tier: 250 here at TIER_1, 500 at TIER_4
        // and 1000 at TIER_5. None of them calls setRewards, unlike the large gold ladder further
        // down.
        Mission.MISSION_COLLECT_ITEM_1.category = TaskBuilder
                .collectItems(Item.GOLD, 250)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_1, BackoffTier.TIER_3)
                .setStartLocation(Region.ALUNA);
        // Both potion entries ask for 10 of a potion and pair 5 of the same potion in setRewards,
        // so the item given back matches the item collected. Both use TIER_3 to TIER_6.
        Mission.MISSION_COLLECT_ITEM_2.category = TaskBuilder
                .collectItems(Item.MANA_POTION_SMALL, 10)
                .setDescription("Kill Anything and collect Small Mana Potions")
                .setReward(BackoffTier.TIER_3, BackoffTier.TIER_6)
                .setStartLocation(Region.ALUNA)
                .setRewards(new IndexedValue<>(5, Item.MANA_POTION_SMALL));
        // Same shape as the mana potion entry above, with Item.HEALTH_POTION_SMALL in the goal,
        // the description and the reward.
        Mission.MISSION_COLLECT_ITEM_3.category = TaskBuilder
                .collectItems(Item.HEALTH_POTION_SMALL, 10)
                .setDescription("Kill Anything and collect Small Health Potions")
                .setReward(BackoffTier.TIER_3, BackoffTier.TIER_6)
                .setStartLocation(Region.ALUNA)
                .setRewards(new IndexedValue<>(5, Item.HEALTH_POTION_SMALL));
        Mission.MISSION_COLLECT_ITEM_4.category = TaskBuilder
                .collectItems(Item.GOLD, 500)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_4, BackoffTier.TIER_6)
                .setStartLocation(Region.ALUNA);
        // Numbered 15 but grouped with the early gold goals. Its start region is LUNERA rather
        // than ALUNA, and at 1000 gold with TIER_5 it sits one step above the 500-gold entry at
        // TIER_4.
        Mission.MISSION_COLLECT_ITEM_15.category = TaskBuilder
                .collectItems(Item.GOLD, 1000)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_5, BackoffTier.TIER_6)
                .setStartLocation(Region.LUNERA);
        // The second tier, TIER_1, is lower than the first, TIER_8. The goal is 4 of Item.CLOVER,
        // while setRewards pairs 1 with Item.FOUR_LEAF_CLOVER, a different item from the one
        // collected.
        Mission.MISSION_COLLECT_ITEM_5.category = TaskBuilder
                .collectItems(Item.CLOVER, 4)
                .setDescription("Explore the depths of Orc Caves and find 4 Clovers, at the Giant Spider cave.")
                .setReward(BackoffTier.TIER_8, BackoffTier.TIER_1)
                .setLocation(Region.LUNERA)
                .setRewards(new IndexedValue<>(1, Item.FOUR_LEAF_CLOVER));
        // collectItemsFromMonster ties the 5 cobwebs to Monster.GIANT_SPIDER, while the next entry
        // asks for the same 5 through collectItems with no monster. Both use TIER_12 to TIER_18
        // and pair 1 with Item.COBWEBS; they differ only in the monster argument and the region.
        Mission.MISSION_COLLECT_ITEM_6.category = TaskBuilder
                .collectItemsFromMonster(Item.COBWEBS, 5, Monster.GIANT_SPIDER)
                .setDescription("Explore west of Yakkah, after the Nomad Camp, kill Spiders and loot Cobwebs.")
                .setReward(BackoffTier.TIER_12, BackoffTier.TIER_18)
                .setLocation(Region.YAKKAH)
                .setRewards(new IndexedValue<>(1, Item.COBWEBS));
        Mission.MISSION_COLLECT_ITEM_7.category = TaskBuilder
                .collectItems(Item.COBWEBS, 5)
                .setDescription("In Panuk, you can find Glacial Spiders to the west, or Giant Spiders to the East.")
                .setReward(BackoffTier.TIER_12, BackoffTier.TIER_18)
                .setLocation(Region.PANUK)
                .setRewards(new IndexedValue<>(1, Item.COBWEBS));
        // The six entries from here through MISSION_COLLECT_ITEM_70 form a grid of three monsters
        // (OMOTHYMUS, VICIOUS_SPIDER, ORBWEAVER) times two items (COBWEBS, SPIDER_POISON). Each
        // asks for 5 and pairs 1 of the collected item in setRewards, at TIER_22 to TIER_1 in
        // TUNDRA. All six target QUEST_MOUNT_BLACK_WIDOW, which MISSION_TASK_56 in addBeastTasks
        // also targets, so retargeting one means deciding whether the whole group moves with it.
        Mission.MISSION_COLLECT_ITEM_65.category = TaskBuilder
                .collectItemsFromMonster(Item.COBWEBS, 5, Monster.OMOTHYMUS)
                .setDescription("Find the High Spiders cave in Tundra, and collect Cobwebs from Omothymus.")
                .setReward(BackoffTier.TIER_22, BackoffTier.TIER_1)
                .setLocation(Region.TUNDRA)
                .setTarget(QuestReward.QUEST_MOUNT_BLACK_WIDOW)
                .setRewards(new IndexedValue<>(1, Item.COBWEBS));
        Mission.MISSION_COLLECT_ITEM_66.category = TaskBuilder
                .collectItemsFromMonster(Item.SPIDER_POISON, 5, Monster.OMOTHYMUS)
                .setDescription("Find the High Spiders cave in Tundra, and collect Spider Poison from Omothymus.")
                .setReward(BackoffTier.TIER_22, BackoffTier.TIER_1)
                .setLocation(Region.TUNDRA)
                .setTarget(QuestReward.QUEST_MOUNT_BLACK_WIDOW)
                .setRewards(new IndexedValue<>(1, Item.SPIDER_POISON));
        Mission.MISSION_COLLECT_ITEM_67.category = TaskBuilder
                .collectItemsFromMonster(Item.COBWEBS, 5, Monster.VICIOUS_SPIDER)
                .setDescription("Find the High Spiders cave in Tundra, and collect Cobwebs from Vicious Spiders.")
                .setReward(BackoffTier.TIER_22, BackoffTier.TIER_1)
                .setLocation(Region.TUNDRA)
                .setTarget(QuestReward.QUEST_MOUNT_BLACK_WIDOW)
                .setRewards(new IndexedValue<>(1, Item.COBWEBS));
        Mission.MISSION_COLLECT_ITEM_68.category = TaskBuilder
                .collectItemsFromMonster(Item.SPIDER_POISON, 5, Monster.VICIOUS_SPIDER)
                .setDescription("Find the High Spiders cave in Tundra, and collect Spider Poison from Vicious Spiders.")
                .setReward(BackoffTier.TIER_22, BackoffTier.TIER_1)
                .setLocation(Region.TUNDRA)
                .setTarget(QuestReward.QUEST_MOUNT_BLACK_WIDOW)
                .setRewards(new IndexedValue<>(1, Item.SPIDER_POISON));
        Mission.MISSION_COLLECT_ITEM_69.category = TaskBuilder
                .collectItemsFromMonster(Item.COBWEBS, 5, Monster.ORBWEAVER)
                .setDescription("Find the High Spiders cave in Tundra, and collect Cobwebs from Orbweaver.")
                .setReward(BackoffTier.TIER_22, BackoffTier.TIER_1)
                .setLocation(Region.TUNDRA)
                .setTarget(QuestReward.QUEST_MOUNT_BLACK_WIDOW)
                .setRewards(new IndexedValue<>(1, Item.COBWEBS));
        Mission.MISSION_COLLECT_ITEM_70.category = TaskBuilder
                .collectItemsFromMonster(Item.SPIDER_POISON, 5, Monster.ORBWEAVER)
                .setDescription("Find the High Spiders cave in Tundra, and collect Spider Poison from Orbweaver.")
                .setReward(BackoffTier.TIER_22, BackoffTier.TIER_1)
                .setLocation(Region.TUNDRA)
                .setTarget(QuestReward.QUEST_MOUNT_BLACK_WIDOW)
                .setRewards(new IndexedValue<>(1, Item.SPIDER_POISON));
        // Ice cubes from FROST_DEMON use the same TIER_22 to TIER_1 tiers as the spider grid but
        // set no location and no target. Panuk appears only in the description string, not in a
        // setLocation call.
        Mission.MISSION_COLLECT_ITEM_71.category = TaskBuilder
                .collectItemsFromMonster(Item.ICE_CUBE, 5, Monster.FROST_DEMON)
                .setDescription("Find Frost Demons, at the depths of Panuk and collect 5 Ice Cubes.")
                .setReward(BackoffTier.TIER_22, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(1, Item.ICE_CUBE));
        // TIER_20, two tiers below the spider grid, with Region.HELLVIEW passed to setLocation.
        Mission.MISSION_COLLECT_ITEM_72.category = TaskBuilder
                .collectItemsFromMonster(Item.MYSTERIOUS_ARTIFACT, 5, Monster.BEHEMOTH)
                .setDescription("Find the Behemoth cave in Hellview, and collect Mysterious Artifacts from Behemoths.")
                .setReward(BackoffTier.TIER_20, BackoffTier.TIER_1)
                .setLocation(Region.HELLVIEW)
                .setRewards(new IndexedValue<>(1, Item.MYSTERIOUS_ARTIFACT));
        // The gold ladder runs from here through MISSION_COLLECT_ITEM_84. The goal rises by 50000
        // per step, from 50000 to 500000, and setRewards pairs one fifth of the goal with
        // Item.GOLD each time: 50000 needed gives 10000, and 500000 gives 100000. The first tier
        // climbs with the goal (TIER_11, 15, 18, 20, 22, 24, 25, 27, 28, 29), the second stays
        // TIER_1, and no rung sets a region.
        Mission.MISSION_COLLECT_ITEM_75.category = TaskBuilder
                .collectItems(Item.GOLD, 50000)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_11, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(10000, Item.GOLD));
        Mission.MISSION_COLLECT_ITEM_76.category = TaskBuilder
                .collectItems(Item.GOLD, 100000)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_15, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(20000, Item.GOLD));
        Mission.MISSION_COLLECT_ITEM_77.category = TaskBuilder
                .collectItems(Item.GOLD, 150000)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(30000, Item.GOLD));
        Mission.MISSION_COLLECT_ITEM_78.category = TaskBuilder
                .collectItems(Item.GOLD, 200000)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_20, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(40000, Item.GOLD));
        Mission.MISSION_COLLECT_ITEM_79.category = TaskBuilder
                .collectItems(Item.GOLD, 250000)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_22, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(50000, Item.GOLD));

        // The ladder continues with the same shape: 300000 gold at TIER_24 returns 60000 gold.
        Mission.MISSION_COLLECT_ITEM_80.category = TaskBuilder
                .collectItems(Item.GOLD, 300000)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_24, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(60000, Item.GOLD));
        Mission.MISSION_COLLECT_ITEM_81.category = TaskBuilder
                .collectItems(Item.GOLD, 350000)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_25, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(70000, Item.GOLD));
        Mission.MISSION_COLLECT_ITEM_82.category = TaskBuilder
                .collectItems(Item.GOLD, 400000)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_27, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(80000, Item.GOLD));
        Mission.MISSION_COLLECT_ITEM_83.category = TaskBuilder
                .collectItems(Item.GOLD, 450000)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_28, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(90000, Item.GOLD));
        // Top rung: 500000 gold at TIER_29 returns 100000 gold. TIER_29 is the highest first tier
        // used anywhere in this file, shared only with MISSION_TASK_69.
        Mission.MISSION_COLLECT_ITEM_84.category = TaskBuilder
                .collectItems(Item.GOLD, 500000)
                .setDescription("Kill Anything and collect Gold")
                .setReward(BackoffTier.TIER_29, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(100000, Item.GOLD));
    }

    /**
     * Every entry built by these nine helpers starts from completeTask with a TaskData value and
     * then calls setReward; some add markRequired or setTarget. A new group of task missions only
     * runs if its helper is called from this list.
     */
    private static void addTaskMissions() {
        addBasicTasks();
        addOrcTasks();
        addDesertTasks();
        addCreatureTasks();
        addMonsterTasks();
        addBeastTasks();
        addTombTasks();
        addKnowledgeTasks();
        addCentaurTasks();
    }

    /**
     * All five entries are the same apart from their TaskData: TIER_27 to TIER_1, markRequired,
     * and target QUEST_ELEMENTS_FINAL_TEST_REWARD_1. markRequired sits between setReward and
     * setTarget, which compiles only because its return value still offers setTarget.
     */
    private static void addKnowledgeTasks() {
        Mission.MISSION_TASK_63.category = TaskBuilder
                .completeTask(TaskData.TASK_FIRE_FACTS)
                .setReward(BackoffTier.TIER_27, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.QUEST_ELEMENTS_FINAL_TEST_REWARD_1);
        Mission.MISSION_TASK_64.category = TaskBuilder
                .completeTask(TaskData.TASK_ICE_INSIGHTS)
                .setReward(BackoffTier.TIER_27, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.QUEST_ELEMENTS_FINAL_TEST_REWARD_1);
        Mission.MISSION_TASK_65.category = TaskBuilder
                .completeTask(TaskData.TASK_ENERGY_EXPERTISE)
                .setReward(BackoffTier.TIER_27, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.QUEST_ELEMENTS_FINAL_TEST_REWARD_1);
        Mission.MISSION_TASK_66.category = TaskBuilder
                .completeTask(TaskData.TASK_HIGH_KNOWLEDGE)
                .setReward(BackoffTier.TIER_27, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.QUEST_ELEMENTS_FINAL_TEST_REWARD_1);
        Mission.MISSION_TASK_67.category = TaskBuilder
                .completeTask(TaskData.TASK_EARTH_EDUCATION)
                .setReward(BackoffTier.TIER_27, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.QUEST_ELEMENTS_FINAL_TEST_REWARD_1);
    }


    /**
     * Every entry is required and uses TIER_1 as the second tier. The first tiers go from TIER_19
     * up to TIER_21, with MISSION_TASK_71 at TIER_20 appended last.
     */
    private static void addMonsterTasks() {
        Mission.MISSION_TASK_46.category = TaskBuilder
                .completeTask(TaskData.TASK_SABERTOOTH)
                .setReward(BackoffTier.TIER_19, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_47.category = TaskBuilder
                .completeTask(TaskData.TASK_RHINO)
                .setReward(BackoffTier.TIER_19, BackoffTier.TIER_1).markRequired();
        // Listed third, yet numbered below the two entries above it. Mission numbers play no part
        // in the chain, and the statement position does not change the value assigned.
        Mission.MISSION_TASK_45.category = TaskBuilder
                .completeTask(TaskData.TASK_BEHEMOTH)
                .setReward(BackoffTier.TIER_20, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_44.category = TaskBuilder
                .completeTask(TaskData.TASK_SORCERER)
                .setReward(BackoffTier.TIER_20, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_41.category = TaskBuilder
                .completeTask(TaskData.TASK_DEMONS)
                .setReward(BackoffTier.TIER_20, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_48.category = TaskBuilder
                .completeTask(TaskData.TASK_MUNCHERS)
                .setReward(BackoffTier.TIER_21, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_42.category = TaskBuilder
                .completeTask(TaskData.TASK_DARK_DRAGONS)
                .setReward(BackoffTier.TIER_21, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_43.category = TaskBuilder
                .completeTask(TaskData.TASK_DRY_DRAGONS)
                .setReward(BackoffTier.TIER_21, BackoffTier.TIER_1).markRequired();
        // Placed after the TIER_21 entries even though its first tier is TIER_20. Each statement
        // writes its own entry, so moving it has no effect on the result.
        Mission.MISSION_TASK_71.category = TaskBuilder
                .completeTask(TaskData.TASK_PHARAOHS)
                .setReward(BackoffTier.TIER_20, BackoffTier.TIER_1).markRequired();
    }

    /**
     * Twelve required task missions with first tiers from TIER_16 to TIER_19 and second tier
     * TIER_1. Statements are ordered by first tier, not by mission number.
     */
    private static void addCreatureTasks() {
        Mission.MISSION_TASK_39.category = TaskBuilder
                .completeTask(TaskData.TASK_NOMAD_LEADER)
                .setReward(BackoffTier.TIER_16, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_38.category = TaskBuilder
                .completeTask(TaskData.TASK_EXPLORER)
                .setReward(BackoffTier.TIER_16, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_31.category = TaskBuilder
                .completeTask(TaskData.TASK_ROTTEN)
                .setReward(BackoffTier.TIER_16, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_30.category = TaskBuilder
                .completeTask(TaskData.TASK_HIGH_WEREWOLVES)
                .setReward(BackoffTier.TIER_17, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_37.category = TaskBuilder
                .completeTask(TaskData.TASK_ELF_LORD)
                .setReward(BackoffTier.TIER_17, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_34.category = TaskBuilder
                .completeTask(TaskData.TASK_BANSHEE)
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_33.category = TaskBuilder
                .completeTask(TaskData.TASK_MEDUSA)
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_32.category = TaskBuilder
                .completeTask(TaskData.TASK_VAMPIRES)
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1).markRequired();
        // ICE_DRAGONS is one of six creature tasks at TIER_18; only FROST_HYDRAS below goes
        // higher, to TIER_19.
        Mission.MISSION_TASK_28.category = TaskBuilder
                .completeTask(TaskData.TASK_ICE_DRAGONS)
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_36.category = TaskBuilder
                .completeTask(TaskData.TASK_WITCHES)
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_35.category = TaskBuilder
                .completeTask(TaskData.TASK_GRIM)
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_40.category = TaskBuilder
                .completeTask(TaskData.TASK_FROST_HYDRAS)
                .setReward(BackoffTier.TIER_19, BackoffTier.TIER_1).markRequired();
    }

    /**
     * Two required tasks, each with its own QuestReward target: CENTAURS at TIER_28 targets
     * QUEST_TUNDRA_BOAT_ACCESS, and HIGH_CENTAURS at TIER_29 targets QUEST_TUNDRA_CASTLE_ACCESS.
     */
    private static void addCentaurTasks() {
        Mission.MISSION_TASK_68.category = TaskBuilder
                .completeTask(TaskData.TASK_CENTAURS)
                .setReward(BackoffTier.TIER_28, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.QUEST_TUNDRA_BOAT_ACCESS);
        Mission.MISSION_TASK_69.category = TaskBuilder
                .completeTask(TaskData.TASK_HIGH_CENTAURS)
                .setReward(BackoffTier.TIER_29, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.QUEST_TUNDRA_CASTLE_ACCESS);
    }


    /**
     * Seven of the eight entries are required and share the target TAHARQA_ROOM_MAP_TO_HELLVIEW.
     * MISSION_COLLECT_ITEM_42 in addGatherItemMissions uses the same target, so the two helpers
     * have to be read together when that target changes.
     */
    private static void addTombTasks() {

        // MISSION_TASK_51 has no markRequired call and targets QUEST_TOMBS_FINAL_1 instead of the
        // shared tomb target, at TIER_25 to TIER_1.
        Mission.MISSION_TASK_51.category = TaskBuilder
                .completeTask(TaskData.TASK_TOMB_GUARDIAN)
                .setReward(BackoffTier.TIER_25, BackoffTier.TIER_1)
                .setTarget(QuestReward.QUEST_TOMBS_FINAL_1);

        // The shared-target group starts here, with four entries at TIER_24 followed by three at
        // TIER_25.
        Mission.MISSION_TASK_57.category = TaskBuilder
                .completeTask(TaskData.TASK_SLAUGHTERERS)
                .setReward(BackoffTier.TIER_24, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.TAHARQA_ROOM_MAP_TO_HELLVIEW);
        Mission.MISSION_TASK_58.category = TaskBuilder
                .completeTask(TaskData.TASK_OMINOUS)
                .setReward(BackoffTier.TIER_24, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.TAHARQA_ROOM_MAP_TO_HELLVIEW);
        Mission.MISSION_TASK_49.category = TaskBuilder
                .completeTask(TaskData.TASK_INCINERATOR)
                .setReward(BackoffTier.TIER_24, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.TAHARQA_ROOM_MAP_TO_HELLVIEW);
        Mission.MISSION_TASK_59.category = TaskBuilder
                .completeTask(TaskData.TASK_SAND_WIZARD)
                .setReward(BackoffTier.TIER_24, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.TAHARQA_ROOM_MAP_TO_HELLVIEW);
        Mission.MISSION_TASK_60.category = TaskBuilder
                .completeTask(TaskData.TASK_UNDERTAKERS)
                .setReward(BackoffTier.TIER_25, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.TAHARQA_ROOM_MAP_TO_HELLVIEW);
        Mission.MISSION_TASK_61.category = TaskBuilder
                .completeTask(TaskData.TASK_JUDGES)
                .setReward(BackoffTier.TIER_25, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.TAHARQA_ROOM_MAP_TO_HELLVIEW);
        Mission.MISSION_TASK_62.category = TaskBuilder
                .completeTask(TaskData.TASK_SAND_MASTERS)
                .setReward(BackoffTier.TIER_25, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.TAHARQA_ROOM_MAP_TO_HELLVIEW);

    }

    /**
     * Five required tasks from TIER_22 to TIER_24. Only MISSION_TASK_56 sets a target,
     * QUEST_MOUNT_BLACK_WIDOW, shared with the six spider item missions in addCollectItemMissions.
     */
    private static void addBeastTasks() {


        Mission.MISSION_TASK_52.category = TaskBuilder
                .completeTask(TaskData.TASK_PANTHER)
                .setReward(BackoffTier.TIER_22, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_56.category = TaskBuilder
                .completeTask(TaskData.TASK_HIGH_SPIDERS)
                .setReward(BackoffTier.TIER_22, BackoffTier.TIER_1).markRequired()
                .setTarget(QuestReward.QUEST_MOUNT_BLACK_WIDOW);
        Mission.MISSION_TASK_54.category = TaskBuilder
                .completeTask(TaskData.TASK_EARTH_WITCHES)
                .setReward(BackoffTier.TIER_23, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_55.category = TaskBuilder
                .completeTask(TaskData.TASK_ICE_WITCHES)
                .setReward(BackoffTier.TIER_23, BackoffTier.TIER_1).markRequired();
        Mission.MISSION_TASK_50.category = TaskBuilder
                .completeTask(TaskData.TASK_ICES)
                .setReward(BackoffTier.TIER_24, BackoffTier.TIER_1).markRequired();

    }

    /**
     * Nine tasks whose first tier is TIER_13 to TIER_15 and whose second tier is higher, reaching
     * up to TIER_22. MISSION_TASK_22 is the only one here that calls markRequired.
     */
    private static void addDesertTasks() {
        Mission.MISSION_TASK_24.category = TaskBuilder
                .completeTask(TaskData.TASK_MUUMMY)
                .setReward(BackoffTier.TIER_13, BackoffTier.TIER_15);
        // TASK_NOMADS has the widest tier gap among the desert tasks, from TIER_13 up to TIER_22.
        Mission.MISSION_TASK_70.category = TaskBuilder.completeTask(TaskData.TASK_NOMADS).setReward(BackoffTier.TIER_13, BackoffTier.TIER_22);
        Mission.MISSION_TASK_27.category = TaskBuilder
                .completeTask(TaskData.TASK_SAVAGE)
                .setReward(BackoffTier.TIER_13, BackoffTier.TIER_18);
        Mission.MISSION_TASK_26.category = TaskBuilder
                .completeTask(TaskData.TASK_NIGHT_ELF)
                .setReward(BackoffTier.TIER_14, BackoffTier.TIER_20);
        Mission.MISSION_TASK_25.category = TaskBuilder
                .completeTask(TaskData.TASK_THUNDER_DRAGONS)
                .setReward(BackoffTier.TIER_14, BackoffTier.TIER_22);
        Mission.MISSION_TASK_22.category = TaskBuilder
                .completeTask(TaskData.TASK_HOLLOW)
                .setReward(BackoffTier.TIER_14, BackoffTier.TIER_20).markRequired();
        Mission.MISSION_TASK_72.category = TaskBuilder
                .completeTask(TaskData.TASK_EVENTOOTH_WEREWOLVES)
                .setReward(BackoffTier.TIER_14, BackoffTier.TIER_20);
        Mission.MISSION_TASK_29.category = TaskBuilder
                .completeTask(TaskData.TASK_DESTROYERS)
                .setReward(BackoffTier.TIER_15, BackoffTier.TIER_22);
        Mission.MISSION_TASK_21.category = TaskBuilder
                .completeTask(TaskData.TASK_DRAGONS)
                .setReward(BackoffTier.TIER_15, BackoffTier.TIER_22);
    }

    /**
     * Eleven tasks with first tiers from TIER_9 to TIER_12, none of them required. The second tier
     * is higher in each: TASK_ORCS goes from TIER_9 to TIER_11, and the TIER_12 entries go to
     * TIER_18.
     */
    private static void addOrcTasks() {
        Mission.MISSION_TASK_11.category = TaskBuilder
                .completeTask(TaskData.TASK_ORCS)
                .setReward(BackoffTier.TIER_9, BackoffTier.TIER_11);
        Mission.MISSION_TASK_15.category = TaskBuilder
                .completeTask(TaskData.TASK_CYCLOPS)
                .setReward(BackoffTier.TIER_9, BackoffTier.TIER_11);
        Mission.MISSION_TASK_12.category = TaskBuilder
                .completeTask(TaskData.TASK_MINOTAURS)
                .setReward(BackoffTier.TIER_10, BackoffTier.TIER_14);

        Mission.MISSION_TASK_13.category = TaskBuilder
                .completeTask(TaskData.TASK_FROZEN_MINOTAUR)
                .setReward(BackoffTier.TIER_10, BackoffTier.TIER_14);


        // The three TIER_11 tasks end at TIER_15, TIER_18 and TIER_15, so the second tier is
        // chosen per entry rather than derived from the first.
        Mission.MISSION_TASK_20.category = TaskBuilder
                .completeTask(TaskData.TASK_NORMAL_DRAGON)
                .setReward(BackoffTier.TIER_11, BackoffTier.TIER_15);
        Mission.MISSION_TASK_23.category = TaskBuilder
                .completeTask(TaskData.TASK_REGULAR_NOMAD)
                .setReward(BackoffTier.TIER_11, BackoffTier.TIER_18);
        Mission.MISSION_TASK_14.category = TaskBuilder
                .completeTask(TaskData.TASK_BANSHEES)
                .setReward(BackoffTier.TIER_11, BackoffTier.TIER_15);

        Mission.MISSION_TASK_16.category = TaskBuilder
                .completeTask(TaskData.TASK_SPIDERS)
                .setReward(BackoffTier.TIER_12, BackoffTier.TIER_18);
        Mission.MISSION_TASK_17.category = TaskBuilder
                .completeTask(TaskData.TASK_TIGERS)
                .setReward(BackoffTier.TIER_12, BackoffTier.TIER_18);
        Mission.MISSION_TASK_18.category = TaskBuilder
                .completeTask(TaskData.TASK_WEREWOLVES)
                .setReward(BackoffTier.TIER_12, BackoffTier.TIER_18);
        Mission.MISSION_TASK_19.category = TaskBuilder
                .completeTask(TaskData.TASK_UNDEADS)
                .setReward(BackoffTier.TIER_12, BackoffTier.TIER_18);
    }

    /**
     * The lowest task tiers. Each entry pairs a first tier n with second tier n + 1, from
     * TIER_5/TIER_6 up to TIER_7/TIER_8, except MISSION_TASK_8. None of these is required.
     */
    private static void addBasicTasks() {
        Mission.MISSION_TASK_1.category = TaskBuilder
                .completeTask(TaskData.TASK_BATS)
                .setReward(BackoffTier.TIER_5, BackoffTier.TIER_6);
        Mission.MISSION_TASK_3.category = TaskBuilder
                .completeTask(TaskData.TASK_REGULAR_DWARVES)
                .setReward(BackoffTier.TIER_5, BackoffTier.TIER_6);

        // Four tasks share TIER_6/TIER_7, written in the order 4, 2, 5, 9.
        Mission.MISSION_TASK_4.category = TaskBuilder
                .completeTask(TaskData.TASK_REGULAR_ELVES)
                .setReward(BackoffTier.TIER_6, BackoffTier.TIER_7);

        Mission.MISSION_TASK_2.category = TaskBuilder
                .completeTask(TaskData.TASK_SKELETONS)
                .setReward(BackoffTier.TIER_6, BackoffTier.TIER_7);
        Mission.MISSION_TASK_5.category = TaskBuilder
                .completeTask(TaskData.TASK_DWARVES)
                .setReward(BackoffTier.TIER_6, BackoffTier.TIER_7);
        Mission.MISSION_TASK_9.category = TaskBuilder
                .completeTask(TaskData.TASK_BLACK_SPIDERS)
                .setReward(BackoffTier.TIER_6, BackoffTier.TIER_7);

        Mission.MISSION_TASK_6.category = TaskBuilder
                .completeTask(TaskData.TASK_ELFS)
                .setReward(BackoffTier.TIER_7, BackoffTier.TIER_8);
        Mission.MISSION_TASK_7.category = TaskBuilder
                .completeTask(TaskData.TASK_REGULAR_ORCS)
                .setReward(BackoffTier.TIER_7, BackoffTier.TIER_8);
        Mission.MISSION_TASK_10.category = TaskBuilder
                .completeTask(TaskData.TASK_REGULAR_DRAGONS)
                .setReward(BackoffTier.TIER_7, BackoffTier.TIER_8);

        // The one basic task whose second tier is three steps above the first, TIER_8 to TIER_11,
        // instead of one step.
        Mission.MISSION_TASK_8.category = TaskBuilder
                .completeTask(TaskData.TASK_REGULAR_CYCLOPS)
                .setReward(BackoffTier.TIER_8, BackoffTier.TIER_11);

    }

    /**
     * Kill missions pass a Monster and a count to killMonsters and give items back through
     * setRewards. The first two are ALUNA starter hunts with counts of 25 and 20. The other ten
     * each need a single kill, set no region, and pair the number 2 with an Item.
     */
    private static void addKillMissions() {
        // 25 rats return 5 small mana potions, and 20 snakes in the next entry return 5 small
        // health potions. These use the two lowest tier pairs here, TIER_1/TIER_2 and
        // TIER_2/TIER_3.
        Mission.MISSION_KILL_1.category = TaskBuilder
                .killMonsters(Monster.RAT, 25)
                .setDescription("Go South, find and kill Rats")
                .setReward(BackoffTier.TIER_1, BackoffTier.TIER_2)
                .setStartLocation(Region.ALUNA)
                .setRewards(new IndexedValue<>(5, Item.MANA_POTION_SMALL));
        Mission.MISSION_KILL_2.category = TaskBuilder
                .killMonsters(Monster.SNAKE, 20)
                .setDescription("Go South, find and kill Snakes")
                .setReward(BackoffTier.TIER_2, BackoffTier.TIER_3)
                .setStartLocation(Region.ALUNA)
                .setRewards(new IndexedValue<>(5, Item.HEALTH_POTION_SMALL));
        // From here on each kill goal is 1 and the second tier is TIER_1. The first tier rises
        // from TIER_11 to TIER_24 down the list, with MISSION_KILL_7 and MISSION_KILL_8 both at
        // TIER_16.
        Mission.MISSION_KILL_3.category = TaskBuilder
                .killMonsters(Monster.NECROMANCER, 1)
                .setDescription("Find and kill the Necromancer, at the depths of Dragon Island")
                .setReward(BackoffTier.TIER_11, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(2, Item.NECROMANCY_WITHCRAFT));
        Mission.MISSION_KILL_4.category = TaskBuilder
                .killMonsters(Monster.VAMPIRE_LORD, 1)
                .setDescription("Find and kill Vampire Lord, at the depths of Dragon Island")
                .setReward(BackoffTier.TIER_13, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(2, Item.BAT_WING));

        Mission.MISSION_KILL_5.category = TaskBuilder
                .killMonsters(Monster.THE_SOUL_CRUSHER, 1)
                .setDescription("Find and kill The Soul Crusher, at the depths of Dragon Island")
                .setReward(BackoffTier.TIER_14, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(2, Item.GOLD_INGOT));
        Mission.MISSION_KILL_6.category = TaskBuilder
                .killMonsters(Monster.THE_FREE_SPIRIT, 1)
                .setDescription("Find and kill The Free Spirit, at the depths of Lunera")
                .setReward(BackoffTier.TIER_15, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(2, Item.CYCLOPS_EYE));
        Mission.MISSION_KILL_7.category = TaskBuilder
                .killMonsters(Monster.THE_SKULL_SHREDDER, 1)
                .setDescription("Find and kill The Skull Shredder, at the depths of Dragon Island")
                .setReward(BackoffTier.TIER_16, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(2, Item.FANCY_MIRROR));
        Mission.MISSION_KILL_8.category = TaskBuilder
                .killMonsters(Monster.LIGHTBRINGER, 1)
                .setDescription("Find and kill Lightbringer, at Yakkah's tombs")
                .setReward(BackoffTier.TIER_16, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(2, Item.ANKH));
        // NECROMANCY_WITHCRAFT is paired with 2 here and in MISSION_KILL_3; no other reward item
        // repeats among the kill missions.
        Mission.MISSION_KILL_9.category = TaskBuilder
                .killMonsters(Monster.ADRAKAR, 1)
                .setDescription("Find and kill Adrakar, at the depths of Dragon Island")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(2, Item.NECROMANCY_WITHCRAFT));
        Mission.MISSION_KILL_10.category = TaskBuilder
                .killMonsters(Monster.KYROZEN, 1)
                .setDescription("Find and kill Kyrozen, at the depths of Panuk")
                .setReward(BackoffTier.TIER_19, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(2, Item.ICE_CUBE));
        Mission.MISSION_KILL_11.category = TaskBuilder
                .killMonsters(Monster.MOHRAG, 1)
                .setDescription("Find and kill Mohrag, at the depths of Umbra")
                .setReward(BackoffTier.TIER_20, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(2, Item.COCONUT));
        // The last kill mission is the only one whose first tier, TIER_24, is above TIER_20.
        Mission.MISSION_KILL_12.category = TaskBuilder
                .killMonsters(Monster.DYING_DUTY, 1)
                .setDescription("Find and kill Dying Duty, at Hellview's Library")
                .setReward(BackoffTier.TIER_24, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(2, Item.DESTROYER_PIECE_OF_CLOTH));
    }

    /**
     * Gather missions pass no count. They start from collectItemsRewarded, collectItemsSmallReward
     * or their FromMonster forms, so any required quantity is decided outside this file, and none
     * of these chains calls setRewards. Several items appear more than once with a different
     * region, monster or markRequired call, such as BAT_WING, DARK_DRAGON_CLAW, HYDRA_EGG,
     * SCREAM_IN_A_BOTTLE and WITCH_FINGER.
     */
    private static void addGatherItemMissions() {

        Mission.MISSION_COLLECT_ITEM_8.category = TaskBuilder
                .collectItemsRewarded(Item.ANKH)
                .setDescription("Explore the West of Yakkah, and Collect Ankhs from Nomads.")
                .setReward(BackoffTier.TIER_11, BackoffTier.TIER_1)
                .setLocation(Region.YAKKAH);


        // Two BAT_WING entries share TIER_18 to TIER_1. This one is bound to DRAGON_ISLAND; the
        // next sets no region and is the required one.
        Mission.MISSION_COLLECT_ITEM_14.category = TaskBuilder
                .collectItemsRewarded(Item.BAT_WING)
                .setDescription("Explore the Depths of Dragon Island and Collect Bat Wings. Vampires usually carry some.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1)
                .setLocation(Region.DRAGON_ISLAND);
        Mission.MISSION_COLLECT_ITEM_9.category = TaskBuilder
                .collectItemsRewarded(Item.BAT_WING)
                .setDescription("Hunt anywhere and Collect Bat Wings. Vampires usually carry some.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1)
                .markRequired();


        // The FromMonster form adds a Monster argument. COCONUT here and DEMON_HORN next both come
        // from Monster.DEMON at TIER_20, but only the horn entry is bound to HELLVIEW.
        Mission.MISSION_COLLECT_ITEM_10.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.COCONUT, Monster.DEMON)
                .setDescription("Hunt Demons anywhere and Collect Coconuts.")
                .setReward(BackoffTier.TIER_20, BackoffTier.TIER_1);
        Mission.MISSION_COLLECT_ITEM_19.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.DEMON_HORN, Monster.DEMON)
                .setDescription("Hunt Demons in Hellview and Collect Demon Horns.")
                .setReward(BackoffTier.TIER_20, BackoffTier.TIER_1)
                .setLocation(Region.HELLVIEW);

        // The two cyclops entries sit at TIER_9 to TIER_11, like ORC_CHAIN, and set no region.
        // North-West of Lunera appears only in their description strings.
        Mission.MISSION_COLLECT_ITEM_11.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.CYCLOPS_EYE, Monster.CYCLOPS_MAGE)
                .setDescription("Find Cyclops Eye from Cyclops Mages. They can be found at North-West of Lunera")
                .setReward(BackoffTier.TIER_9, BackoffTier.TIER_11);
        Mission.MISSION_COLLECT_ITEM_12.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.CYCLOPS_HAIR, Monster.MAD_CYCLOPS)
                .setDescription("Find Cyclops Hair from Mad Cyclops. They can be found at North-West of Lunera")
                .setReward(BackoffTier.TIER_9, BackoffTier.TIER_11);

        // The four dark dragon entries use the SmallReward form at TIER_21 to TIER_1. Claws appear
        // once without a region and once in PANUK; leather appears once in UMBRA and once as a
        // required entry with no region.
        Mission.MISSION_COLLECT_ITEM_13.category = TaskBuilder
                .collectItemsFromMonsterSmallReward(Item.DARK_DRAGON_CLAW, Monster.DARK_DRAGON)
                .setDescription("Find Dark Dragon Claws from Dark Dragons.")
                .setReward(BackoffTier.TIER_21, BackoffTier.TIER_1);
        Mission.MISSION_COLLECT_ITEM_16.category = TaskBuilder
                .collectItemsFromMonsterSmallReward(Item.DARK_DRAGON_CLAW, Monster.DARK_DRAGON)
                .setDescription("Explore the Dragon Caves to the East of Panuk, and Collect Dark Dragon Claws from Dark Dragons.")
                .setReward(BackoffTier.TIER_21, BackoffTier.TIER_1).setLocation(Region.PANUK);

        Mission.MISSION_COLLECT_ITEM_17.category = TaskBuilder
                .collectItemsFromMonsterSmallReward(Item.DARK_DRAGON_LEATHER, Monster.DARK_DRAGON)
                .setDescription("Explore the Dragon Caves to the South of Umbra, and Collect Dark Dragon Leather from Dark Dragons.")
                .setReward(BackoffTier.TIER_21, BackoffTier.TIER_1).setLocation(Region.UMBRA);

        Mission.MISSION_COLLECT_ITEM_18.category = TaskBuilder
                .collectItemsFromMonsterSmallReward(Item.DARK_DRAGON_LEATHER, Monster.DARK_DRAGON)
                .setDescription("Hunt anywhere and Collect Dark Dragon Leather from Dark Dragons.")
                .setReward(BackoffTier.TIER_21, BackoffTier.TIER_1).markRequired();

        // Dragon claws, dragon eggs and dragon leather all sit at TIER_11 to TIER_15, each bound
        // to a different region: LUNERA, DRAGON_ISLAND and YAKKAH. The egg entry uses
        // collectItemsSmallReward with no Monster, so the dragons and hydras named in its
        // description are not passed to the builder.
        Mission.MISSION_COLLECT_ITEM_20.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.DRAGON_CLAW, Monster.DRAGON)
                .setDescription("Explore the hidden Dragon Cave, deep at the Lunera Orc Mages, and collect Dragon Claws.")
                .setReward(BackoffTier.TIER_11, BackoffTier.TIER_15).setLocation(Region.LUNERA);

        Mission.MISSION_COLLECT_ITEM_21.category = TaskBuilder
                .collectItemsSmallReward(Item.DRAGON_EGG)
                .setDescription("Explore caves at Dragon Island, kill Dragons or Hydras to find Dragon Eggs.")
                .setReward(BackoffTier.TIER_11, BackoffTier.TIER_15)
                .setLocation(Region.DRAGON_ISLAND);

        Mission.MISSION_COLLECT_ITEM_22.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.DRAGON_LEATHER, Monster.DRAGON)
                .setDescription("Find Dragon Leather from Dragons, found at Dragon Mountain, North-West of Yakkah.")
                .setReward(BackoffTier.TIER_11, BackoffTier.TIER_15)
                .setLocation(Region.YAKKAH);

        // Required and without a region, like MISSION_COLLECT_ITEM_18; both use the SmallReward
        // form at TIER_21 to TIER_1.
        Mission.MISSION_COLLECT_ITEM_23.category = TaskBuilder
                .collectItemsFromMonsterSmallReward(Item.DRY_DRAGON_BONES, Monster.DRY_DRAGON)
                .setDescription("Hunt anywhere and Collect Dry Dragon Bones from Dry Dragons.")
                .setReward(BackoffTier.TIER_21, BackoffTier.TIER_1).markRequired();


        // collectItemsSmallReward takes only the item, so neither creature named in the
        // description is passed. The region is UMBRA at TIER_14 to TIER_20.
        Mission.MISSION_COLLECT_ITEM_24.category = TaskBuilder
                .collectItemsSmallReward(Item.ELF_BELT)
                .setDescription("Collect Elf Belt from Elf Guard or Night Elf. They can be found at South of Umbra Dragon Lair.")
                .setReward(BackoffTier.TIER_14, BackoffTier.TIER_20)
                .setLocation(Region.UMBRA);
        // The lowest-tier gather mission, TIER_7 to TIER_8, bound to LUNERA.
        Mission.MISSION_COLLECT_ITEM_25.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.ELF_TIARA, Monster.ELF_MAGE)
                .setDescription("Explore Elf Village, East of Lunera, and Collect Elf Tiara from Elf Mage.")
                .setReward(BackoffTier.TIER_7, BackoffTier.TIER_8)
                .setLocation(Region.LUNERA);
        Mission.MISSION_COLLECT_ITEM_26.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.EXPLORER_MAP, Monster.EXPLORER)
                .setDescription("Go North-East of Tundra, find Explorers and Collect Explorer Maps.")
                .setReward(BackoffTier.TIER_16, BackoffTier.TIER_1)
                .setLocation(Region.TUNDRA);
        // Uses the SmallReward form, while the Explorer entry above at the same TIER_16 uses the
        // Rewarded form.
        Mission.MISSION_COLLECT_ITEM_27.category = TaskBuilder
                .collectItemsFromMonsterSmallReward(Item.EYE, Monster.RIPPED_EYE)
                .setDescription("Find the hidden Rotten Caves, North of Dragon Island, and Collect Eye from Ripped Eye.")
                .setReward(BackoffTier.TIER_16, BackoffTier.TIER_1)
                .setLocation(Region.DRAGON_ISLAND);

        Mission.MISSION_COLLECT_ITEM_28.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.FANCY_MIRROR, Monster.PEASANT)
                .setDescription("Explore North-East of Dragon Island, and Collect Fancy Mirror from Peasant.")
                .setReward(BackoffTier.TIER_13, BackoffTier.TIER_18)
                .setLocation(Region.DRAGON_ISLAND);

        // The two frozen dragon entries differ only in FROZEN_DRAGON_CLAW versus
        // FROZEN_DRAGON_LEATHER. Both use TIER_18 to TIER_1 in PANUK.
        Mission.MISSION_COLLECT_ITEM_29.category = TaskBuilder.collectItemsFromMonsterSmallReward(Item.FROZEN_DRAGON_CLAW, Monster.FROZEN_DRAGON)
                .setDescription("Explore North-West of Panuk, kill Frozen Dragons and Collect Frozen Dragon Claws.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1).setLocation(Region.PANUK);

        Mission.MISSION_COLLECT_ITEM_30.category = TaskBuilder.collectItemsFromMonsterSmallReward(Item.FROZEN_DRAGON_LEATHER, Monster.FROZEN_DRAGON)
                .setDescription("Explore North-West of Panuk, kill Frozen Dragons and Collect Frozen Dragon Leather.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1).setLocation(Region.PANUK);

        // GRIM_REAPER supplies two separate missions, the hood in PANUK and the scythe in
        // DRAGON_ISLAND, both Rewarded at TIER_18 to TIER_1.
        Mission.MISSION_COLLECT_ITEM_31.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.GRIM_REAPER_HOOD, Monster.GRIM_REAPER)
                .setDescription("Explore teh Depths of Panuk, kill Grim Reapers and Collect Grim Reaper Hood.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1).setLocation(Region.PANUK);

        Mission.MISSION_COLLECT_ITEM_32.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.SCYTHE, Monster.GRIM_REAPER)
                .setDescription("Explore the Depths of Dragon Island, kill Grim Reapers and Collect Scythes.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1).setLocation(Region.DRAGON_ISLAND);

        Mission.MISSION_COLLECT_ITEM_33.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.HOLLOW_BONE, Monster.HOLLOW)
                .setDescription("Find Hollow at North-East of Tundra, and Collect Hollow Bone.")
                .setReward(BackoffTier.TIER_14, BackoffTier.TIER_20)
                .setLocation(Region.TUNDRA);

        Mission.MISSION_COLLECT_ITEM_34.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.HUNTER_QUIVER, Monster.HUNTER)
                .setDescription("Explore North-East of Dragon Island, and Collect Hunter Quiver from Hunter.")
                .setReward(BackoffTier.TIER_13, BackoffTier.TIER_18)
                .setLocation(Region.DRAGON_ISLAND);

        // HYDRA_EGG has two entries with no Monster, identical except for the region:
        // DRAGON_ISLAND here, PANUK next.
        Mission.MISSION_COLLECT_ITEM_35.category = TaskBuilder
                .collectItemsRewarded(Item.HYDRA_EGG)
                .setDescription("Explore Dragon Island, and Collect Hydra Egg from any Hydra.")
                .setReward(BackoffTier.TIER_15, BackoffTier.TIER_22)
                .setLocation(Region.DRAGON_ISLAND);
        Mission.MISSION_COLLECT_ITEM_36.category = TaskBuilder
                .collectItemsRewarded(Item.HYDRA_EGG)
                .setDescription("Explore Panuk, kill any Hydra and Collect Hydra Eggs.")
                .setReward(BackoffTier.TIER_15, BackoffTier.TIER_22)
                .setLocation(Region.PANUK);
        Mission.MISSION_COLLECT_ITEM_37.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.ORC_CHAIN, Monster.ORC_RAMPAGE)
                .setDescription("Explore North of Lunera, kill Orcs Rampages and Collect Orc Chain.")
                .setReward(BackoffTier.TIER_9, BackoffTier.TIER_11)
                .setLocation(Region.LUNERA);
        // No Monster is passed even though the description names two minotaur kinds;
        // collectItemsRewarded takes only the item. The werewolf and hydra-remains entries below
        // work the same way.
        Mission.MISSION_COLLECT_ITEM_38.category = TaskBuilder
                .collectItemsRewarded(Item.MINOTAUR_SKULL)
                .setDescription("Explore North-West of Lunera, after Cyclops cave, find and kill Minotaur Vanguard or Minotaur Warlock to Collect Minotaur Skull.")
                .setReward(BackoffTier.TIER_10, BackoffTier.TIER_14)
                .setLocation(Region.LUNERA);
        Mission.MISSION_COLLECT_ITEM_39.category = TaskBuilder
                .collectItemsFromMonsterSmallReward(Item.SPIDER_POISON, Monster.GIANT_SPIDER)
                .setDescription("Explore North-West of Yakkah, after Nomad Camp, find and kill Giant Spiders to Collect Spider Poison.")
                .setReward(BackoffTier.TIER_12, BackoffTier.TIER_18)
                .setLocation(Region.YAKKAH);
        Mission.MISSION_COLLECT_ITEM_40.category = TaskBuilder
                .collectItemsRewarded(Item.WEREWOLF_TOOTH)
                .setDescription("Explore West of Tundra, find and kill Bloodlust Werewolf or Lonefang Werewolf to Collect Werewolf Tooth.")
                .setReward(BackoffTier.TIER_12, BackoffTier.TIER_1)
                .setLocation(Region.TUNDRA);
        Mission.MISSION_COLLECT_ITEM_41.category = TaskBuilder
                .collectItemsRewarded(Item.REMAINS_OF_A_HYDRA)
                .setDescription("In Panuk, explore Frost Hydras at West, or Dark Hydras at East, and collect Remains of a Hydra.")
                .setReward(BackoffTier.TIER_15, BackoffTier.TIER_1)
                .setLocation(Region.PANUK);
        // The only gather entry with a target, TAHARQA_ROOM_MAP_TO_HELLVIEW, the same one used by
        // seven tomb tasks. It sits at TIER_25, matching the higher tomb tasks.
        Mission.MISSION_COLLECT_ITEM_42.category = TaskBuilder
                .collectItemsFromMonsterSmallReward(Item.MAGIC_SAND_BAG, Monster.SAND_WITCH)
                .setDescription("Explore South of Hellview, find Sand Witches and Collect Magic Sand Bag.")
                .setReward(BackoffTier.TIER_25, BackoffTier.TIER_1)
                .setLocation(Region.HELLVIEW)
                .setTarget(QuestReward.TAHARQA_ROOM_MAP_TO_HELLVIEW);
        Mission.MISSION_COLLECT_ITEM_43.category = TaskBuilder
                .collectItemsFromMonsterSmallReward(Item.WITCH_FINGER, Monster.WITCH)
                .setDescription("Explore the Hidden Rotten Cave, North of Dragon Island, kill Witch and Collect Witch Finger.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1)
                .setLocation(Region.DRAGON_ISLAND);
        // No region and no Monster; the undead creatures are named only in the description.
        Mission.MISSION_COLLECT_ITEM_44.category = TaskBuilder
                .collectItemsRewarded(Item.NECROMANCY_WITHCRAFT)
                .setDescription("Find and kill Undead Creatures, as Ghost, Mummy, Cold Banshee, Banshee and collect Necromancy Witchcraft.")
                .setReward(BackoffTier.TIER_14, BackoffTier.TIER_18);
        // ROTTEN_DRAGON_EGG uses the SmallReward form with no Monster. At TIER_22 it has the
        // highest first tier among the PANUK gather missions.
        Mission.MISSION_COLLECT_ITEM_45.category = TaskBuilder
                .collectItemsSmallReward(Item.ROTTEN_DRAGON_EGG)
                .setDescription("Explore the Dragon Caves to the East of Panuk, and Collect Rotten Dragon Egg from Dark Dragon or Dry Dragon.")
                .setReward(BackoffTier.TIER_22, BackoffTier.TIER_1)
                .setLocation(Region.PANUK);

        // Royal dragon claws use the SmallReward form in YAKKAH, while royal dragon leather in the
        // next entry uses the Rewarded form in DRAGON_ISLAND. Both keep TIER_14 to TIER_22.
        Mission.MISSION_COLLECT_ITEM_46.category = TaskBuilder
                .collectItemsFromMonsterSmallReward(Item.ROYAL_DRAGON_CLAW, Monster.ROYAL_DRAGON)
                .setDescription("Find Royal Dragon Claws from Royal Dragons, at Dragon Mountain, North-West of Yakkah.")
                .setReward(BackoffTier.TIER_14, BackoffTier.TIER_22)
                .setLocation(Region.YAKKAH);

        Mission.MISSION_COLLECT_ITEM_47.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.ROYAL_DRAGON_LEATHER, Monster.ROYAL_DRAGON)
                .setDescription("Find Royal Dragon Leather from Royal Dragons, in the depths of Dragon Island.")
                .setReward(BackoffTier.TIER_14, BackoffTier.TIER_22)
                .setLocation(Region.DRAGON_ISLAND);

        Mission.MISSION_COLLECT_ITEM_48.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.THUNDER_DRAGON_LEATHER, Monster.THUNDER_DRAGON)
                .setDescription("Find Thunder Leather from Thunder Dragons, found East of Umbra.")
                .setReward(BackoffTier.TIER_14, BackoffTier.TIER_22)
                .setLocation(Region.PANUK);

        Mission.MISSION_COLLECT_ITEM_49.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.SNAKE_SKIN, Monster.MEDUSA)
                .setDescription("Find Snake Skin from Medusa, at the depths of Dragon Island.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1)
                .setLocation(Region.DRAGON_ISLAND);

        Mission.MISSION_COLLECT_ITEM_50.category = TaskBuilder
                .collectItemsSmallReward(Item.WHITE_PIECE_OF_CLOTH)
                .setDescription("Find White Piece of Cloth from Undead Creatures as Ghost and Mummy, found North-East mountains of Yakkah.")
                .setReward(BackoffTier.TIER_14, BackoffTier.TIER_18)
                .setLocation(Region.YAKKAH);

        // SCREAM_IN_A_BOTTLE from BANSHEE appears twice with the same tiers; this one is bound to
        // TUNDRA, and the next sets no region.
        Mission.MISSION_COLLECT_ITEM_51.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.SCREAM_IN_A_BOTTLE, Monster.BANSHEE)
                .setDescription("Find Scream in a Bottle from Banshee, found North-Weast of Tundra.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1)
                .setLocation(Region.TUNDRA);
        Mission.MISSION_COLLECT_ITEM_52.category = TaskBuilder
                .collectItemsFromMonsterRewarded(Item.SCREAM_IN_A_BOTTLE, Monster.BANSHEE)
                .setDescription("Find Scream in a Bottle from Banshee.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1);

        // The three WITCH_FINGER entries differ by monster: WITCH in DRAGON_ISLAND at TIER_18, and
        // ICE_WITCH and EARTH_WITCH here at TIER_23, both required and without a region.
        Mission.MISSION_COLLECT_ITEM_73.category = TaskBuilder
                .collectItemsFromMonsterSmallReward(Item.WITCH_FINGER, Monster.ICE_WITCH)
                .setDescription("Kill Ice Witches and collect Witch Finger.")
                .setReward(BackoffTier.TIER_23, BackoffTier.TIER_1).markRequired();

        Mission.MISSION_COLLECT_ITEM_74.category = TaskBuilder
                .collectItemsFromMonsterSmallReward(Item.WITCH_FINGER, Monster.EARTH_WITCH)
                .setDescription("Kill Earth Witches and collect Witch Finger.")
                .setReward(BackoffTier.TIER_23, BackoffTier.TIER_1).markRequired();

    }

    /**
     * Token missions use collectItems with a count and give back part of the same token through
     * setRewards. The five lowest entries need 15 and return 5, VITALITY_TOKEN needs 10 and
     * returns 2, and the rest need 5 and return 1. First tiers run from TIER_7 to TIER_25.
     */
    private static void addTokenMissions() {

        // The first four token entries have a second tier above the first (TIER_8, TIER_11,
        // TIER_18, TIER_18). From WISDOM_TOKEN on, the second tier is TIER_1.
        Mission.MISSION_COLLECT_ITEM_53.category = TaskBuilder
                .collectItems(Item.FATE_TOKEN, 15)
                .setDescription("Explore East of Lunera, kill Elf Mages and find Fate Token.")
                .setReward(BackoffTier.TIER_7, BackoffTier.TIER_8)
                .setRewards(new IndexedValue<>(5, Item.FATE_TOKEN));
        Mission.MISSION_COLLECT_ITEM_54.category = TaskBuilder
                .collectItems(Item.BRAVE_TOKEN, 15)
                .setDescription("Explore Orc Camp at North-East of Lunera, kill Orc Mages and find Brave Token.")
                .setReward(BackoffTier.TIER_9, BackoffTier.TIER_11)
                .setRewards(new IndexedValue<>(5, Item.BRAVE_TOKEN));
        Mission.MISSION_COLLECT_ITEM_55.category = TaskBuilder
                .collectItems(Item.WARRIOR_TOKEN, 15)
                .setDescription("Kill Royal Dragon and find Warrior Token.")
                .setReward(BackoffTier.TIER_15, BackoffTier.TIER_18)
                .setRewards(new IndexedValue<>(5, Item.WARRIOR_TOKEN));
        // WARRIOR_TOKEN above and FIGHER_TOKEN here share TIER_15 to TIER_18 and the 15-for-5
        // ratio. They are the last token entries whose second tier is higher than the first.
        Mission.MISSION_COLLECT_ITEM_56.category = TaskBuilder
                .collectItems(Item.FIGHER_TOKEN, 15)
                .setDescription("Kill Mystic Hydra and find Fighter Token.")
                .setReward(BackoffTier.TIER_15, BackoffTier.TIER_18)
                .setRewards(new IndexedValue<>(5, Item.FIGHER_TOKEN));

        // The only token mission that sets a region, PANUK.
        Mission.MISSION_COLLECT_ITEM_57.category = TaskBuilder
                .collectItems(Item.WISDOM_TOKEN, 15)
                .setDescription("Kill Frozen Dragon and find Wisdom Token.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1)
                .setLocation(Region.PANUK)
                .setRewards(new IndexedValue<>(5, Item.WISDOM_TOKEN));
        // Vitality breaks the 15-for-5 pattern, with 10 needed and 2 returned.
        Mission.MISSION_COLLECT_ITEM_58.category = TaskBuilder
                .collectItems(Item.VITALITY_TOKEN, 10)
                .setDescription("Kill Medusa and find Vitality Token.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(2, Item.VITALITY_TOKEN));
        // HERO_TOKEN and UNDEAD_TOKEN each need 5 and return 1, at the same TIER_18 to TIER_1 as
        // WISDOM_TOKEN and VITALITY_TOKEN.
        Mission.MISSION_COLLECT_ITEM_59.category = TaskBuilder
                .collectItems(Item.HERO_TOKEN, 5)
                .setDescription("Kill Grim Reaper and find Hero Token.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(1, Item.HERO_TOKEN));
        Mission.MISSION_COLLECT_ITEM_60.category = TaskBuilder
                .collectItems(Item.UNDEAD_TOKEN, 5)
                .setDescription("Kill Vampires and find Undead Token.")
                .setReward(BackoffTier.TIER_18, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(1, Item.UNDEAD_TOKEN));

        Mission.MISSION_COLLECT_ITEM_61.category = TaskBuilder
                .collectItems(Item.HELL_TOKEN, 5)
                .setDescription("Kill Demon and find Hell Token.")
                .setReward(BackoffTier.TIER_20, BackoffTier.TIER_1)
                .setRewards(new IndexedValue<>(1, Item.HELL_TOKEN));

        // The last three token entries are the only required ones in this helper, at TIER_23,
        // TIER_23 and TIER_25. markRequired sits between setReward and setRewards in each chain.
        Mission.MISSION_COLLECT_ITEM_62.category = TaskBuilder
                .collectItems(Item.COLD_TOKEN, 5)
                .setDescription("Kill Ice Witches and find Cold Token.")
                .setReward(BackoffTier.TIER_23, BackoffTier.TIER_1).markRequired()
                .setRewards(new IndexedValue<>(1, Item.COLD_TOKEN));
        Mission.MISSION_COLLECT_ITEM_63.category = TaskBuilder
                .collectItems(Item.SUPREMACY_TOKEN, 5)
                .setDescription("Kill Earth Witch and find Supremacy Token.")
                .setReward(BackoffTier.TIER_23, BackoffTier.TIER_1).markRequired()
                .setRewards(new IndexedValue<>(1, Item.SUPREMACY_TOKEN));

        Mission.MISSION_COLLECT_ITEM_64.category = TaskBuilder
                .collectItems(Item.RELIC_TOKEN, 5)
                .setDescription("Kill Tomb Guardian and find Relic Token.")
                .setReward(BackoffTier.TIER_25, BackoffTier.TIER_1).markRequired()
                .setRewards(new IndexedValue<>(1, Item.RELIC_TOKEN));
    }
}
