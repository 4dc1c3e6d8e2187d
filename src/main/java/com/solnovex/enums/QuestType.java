/*
 * Ties each quest to a numeric id, a map id, a reward item and a simpleQuest flag. The
 * three-argument constructor reuses the id as the map id. The four-argument constructor lets
 * several constants share one id while each keeps its own map id, as the QUEST_TOKEN pairs and the
 * DEMONATION entries do. getById and getByMapId both scan in declaration order and return the
 * first match or null, so with a shared id only the first constant of the group is reachable by
 * id.
 */
package com.solnovex.enums;

import com.solnovex.entities.InventoryItem;

public enum QuestType {
    /**
     * Each reward is one InventoryItem created when the enum class loads and then held by its
     * constant.
     */
    DWARF_HELL_1(30011, new InventoryItem(500, ItemType.GOLD), true),
    DWARF_HELL_2(30012, new InventoryItem(10, ItemType.MANA_POTION_SMALL), true),
    DWARF_HELL_3(30013, new InventoryItem(10, ItemType.HEALTH_POTION_SMALL), true),
    ELF_DRAGON_1(30021, new InventoryItem(30, ItemType.ENERGY_BLAST), true),
    GRIM_REAPER_HELL(31031, new InventoryItem(1, ItemType.BLACK_LEGS), true),
    MINO_HELL_1_1(31041, new InventoryItem(200, ItemType.PLATINUM), true),
    MINO_HELL_1_2(31042, new InventoryItem(1, ItemType.KNIGHT_LEGS), true),
    MINO_HELL_1_3(31043, new InventoryItem(1, ItemType.TURAMAK_BEARD), true),
    MINO_HELL_2_1(31051, new InventoryItem(150, ItemType.PLATINUM), true),
    MINO_HELL_2_2(31052, new InventoryItem(1, ItemType.KNIGHT_ARMOR), true),
    MINO_HELL_2_3(31053, new InventoryItem(1, ItemType.TURAMAK_CHARM), true),
    MINO_HELL_3_1(31061, new InventoryItem(100, ItemType.PLATINUM), true),
    MINO_HELL_3_2(31062, new InventoryItem(1, ItemType.KNIGHT_HELMET), true),
    MINO_HELL_3_3(31063, new InventoryItem(1, ItemType.TURAMAK_CLOTH), true),
    TURAMAK_ROOM_1(31071, new InventoryItem(1, ItemType.FROST_ARMOR), true),
    TURAMAK_ROOM_2(31072, new InventoryItem(1, ItemType.BROKEN_TALISMAN), true),

    /**
     * Both constants of a pair share id 31081 and differ only by map id and reward, so
     * getById(31081) yields QUEST_TOKEN1_1, while QUEST_TOKEN1_2 is reached through
     * getByMapId(310812).
     */
    QUEST_TOKEN1_1(31081, 310811, new InventoryItem(1, ItemType.DOUBLE_AXE), true),
    QUEST_TOKEN1_2(31081, 310812, new InventoryItem(1, ItemType.IRON_CROSSBOW), true),

    QUEST_TOKEN2_1(31082, 310821, new InventoryItem(1, ItemType.CRUDE_AXE), true),
    QUEST_TOKEN2_2(31082, 310822, new InventoryItem(1, ItemType.NEBULOUS_CROSSBOW), true),

    QUEST_TOKEN3_1(31083, 310831, new InventoryItem(1, ItemType.THE_SMASHER), true),
    QUEST_TOKEN3_2(31083, 310832, new InventoryItem(1, ItemType.LIGHT_CROSSBOW), true),

    QUEST_TOKEN4_1(31084, 310841, new InventoryItem(1, ItemType.THE_SPLITER), true),
    QUEST_TOKEN4_2(31084, 310842, new InventoryItem(1, ItemType.NATURE_CROSSBOW), true),

    QUEST_TOKEN5_1(31085, 310851, new InventoryItem(1, ItemType.ICE_AXE), true),
    QUEST_TOKEN5_2(31085, 310852, new InventoryItem(1, ItemType.ICE_CROSSBOW), true),

    QUEST_TOKEN6_1(31086, 310861, new InventoryItem(1, ItemType.SHINNY_AXE), true),
    QUEST_TOKEN6_2(31086, 310862, new InventoryItem(1, ItemType.HUNTING_CROSSBOW), true),

    QUEST_TOKEN7_1(31087, 310871, new InventoryItem(1, ItemType.GLORY_AXE), true),
    QUEST_TOKEN7_2(31087, 310872, new InventoryItem(1, ItemType.SHINY_CROSSBOW), true),

    QUEST_TOKEN8_1(31088, 310881, new InventoryItem(1, ItemType.VAMPIRE_AXE), true),
    QUEST_TOKEN8_2(31088, 310882, new InventoryItem(1, ItemType.VAMPIRE_CROSSBOW), true),

    QUEST_TOKEN9_1(31089, 310891, new InventoryItem(1, ItemType.DEMON_AXE), true),
    QUEST_TOKEN9_2(31089, 310892, new InventoryItem(1, ItemType.DEMON_CROSSBOW), true),

    QUEST_TOKEN10_1(310810, 3108101, new InventoryItem(1, ItemType.FROST_AXE), true),
    QUEST_TOKEN10_2(310810, 3108102, new InventoryItem(1, ItemType.FROST_CROSSBOW), true),

    /**
     * The same number can mean different constants in the two lookups: 310811 is QUEST_TOKEN1_1's
     * map id but QUEST_TOKEN11_1's id, so getByMapId(310811) and getById(310811) return different
     * entries.
     */
    QUEST_TOKEN11_1(310811, 3108111, new InventoryItem(1, ItemType.SUPREMACY_AXE), true),
    QUEST_TOKEN11_2(310811, 3108112, new InventoryItem(1, ItemType.SUPREMACY_CROSSBOW), true),

    DEMON_HELMET_1(31011, new InventoryItem(1, ItemType.BLACK_SHIELD), true),
    DEMON_HELMET_2(31012, new InventoryItem(1, ItemType.BLACK_HELMET), true),
    DEMON_HELMET_3(31013, new InventoryItem(1, ItemType.IRON_BOOTS), true),

    DEMONATION_1(31020, 31021, new InventoryItem(1, ItemType.SWORD_OF_HONOR), true),
    DEMONATION_2(31020, 31022, new InventoryItem(1, ItemType.GLACIER_WAND), true),
    DEMONATION_3(31020, 31023, new InventoryItem(1, ItemType.SHINNY_BOW), true),

    /**
     * These entries have a null reward, as do SANTA_STOLEN_PRESETS and ARENA_1x1, so reward needs
     * a null check before use.
     */
    TASK_BOSS_1(31101, 31101, null, true),
    TASK_BOSS_2(31102, 31102, null, true),
    TASK_BOSS_3(31103, 31103, null, true),

    ENCHANTED_BOOTS_QUEST(32101, new InventoryItem(1, ItemType.ENCHANTED_BOOTS), true),
    SANTA_STOLEN_PRESETS(32102, null, true),
    /**
     * Only constant with simpleQuest set to false.
     */
    ARENA_1x1(32103, null, false),
    WOODEN_SHIELD_QUEST(32104, new InventoryItem(1, ItemType.WOODEN_SHIELD), true);
    
    public final int id;
    public final int mapId;
    public final InventoryItem reward;
    public final boolean simpleQuest;

    QuestType(int id, int mapId, InventoryItem reward, boolean simpleQuest) {
        this.id = id;
        this.mapId = mapId;
        this.reward = reward;
        this.simpleQuest = simpleQuest;
    }

    /**
     * Shorthand for quests whose map id equals their id.
     */
    QuestType(int id, InventoryItem reward, boolean simpleQuest) {
        this.id = id;
        this.mapId = id;
        this.reward = reward;
        this.simpleQuest = simpleQuest;
    }

    /**
     * Returns null for an unknown id; for a shared id such as 31020 it returns DEMONATION_1, the
     * first one declared.
     */
    public static QuestType getById(int value) {
        for (QuestType t : values())
            if (t.id == value)
                return t;

        return null;
    }

    /**
     * Returns the first constant whose map id matches, or null; for example 31022 gives
     * DEMONATION_2.
     */
    public static QuestType getByMapId(int value) {
        for (QuestType t : values())
            if (t.mapId == value)
                return t;
        return null;
    }
}
