/*
 * Maps each quest to the ids and optional reward the game uses for it, as a fixed table of enum
 * constants. Every constant stores a quest id, a token id, a reward that pairs a number with an
 * Item constant or is null, and an enabled flag. All four are set once by one of two constructors
 * and exposed as public final fields. When a constant gives no token id, its token id copies the
 * quest id. Constants that offer a choice of rewards share one quest id and differ only in token
 * id. The enum declares no methods, so any lookup by id happens in code outside it.
 */
package app.core;

public enum QuestReward
{
	
	/**
	 * These use the three-argument constructor, so the token id equals the quest id, e.g.
	 * DWARF_HELL_1 has questId 30011 and tokenId 30011, with a reward of 500 paired with GOLD.
	 */
	DWARF_HELL_1(30011, new IndexedValue(500, Item.GOLD), true),
	DWARF_HELL_2(30012, new IndexedValue(10, Item.MANA_POTION_SMALL), true),
	DWARF_HELL_3(30013, new IndexedValue(10, Item.HEALTH_POTION_SMALL), true),
	KNIGHT_HELMET_DWARF_MINES(30014, new IndexedValue(1, Item.KNIGHT_HELMET), true),
	CIRCLE_ROOM_SWORD_DWARF_MINES(30015, new IndexedValue(1, Item.SCIMITAR), true),
	CIRCLE_ROOM_SHIELD_DWARF_MINES(30016, new IndexedValue(1, Item.DARK_SHIELD), true),
	
	
	ELF_DRAGON_1(30021, new IndexedValue(30, Item.ENERGY_BLAST), true),
	ELF_DRAGON_TOWER(30022, new IndexedValue(25, Item.PLATINUM), true),
	
	GRIM_REAPER_HELL(31031, new IndexedValue(1, Item.BLACK_LEGS), true),
	
	/**
	 * The three MINO_HELL tiers follow one layout, questId 310X1 to 310X3, and the platinum amount
	 * drops per tier: 200, then 150, then 100.
	 */
	MINO_HELL_1_1(31041, new IndexedValue(200, Item.PLATINUM), true),
	MINO_HELL_1_2(31042, new IndexedValue(1, Item.KNIGHT_LEGS), true),
	MINO_HELL_1_3(31043, new IndexedValue(1, Item.TURAMAK_BEARD), true),
	
	MINO_HELL_2_1(31051, new IndexedValue(150, Item.PLATINUM), true),
	MINO_HELL_2_2(31052, new IndexedValue(1, Item.KNIGHT_ARMOR), true),
	MINO_HELL_2_3(31053, new IndexedValue(1, Item.TURAMAK_CHARM), true),
	
	MINO_HELL_3_1(31061, new IndexedValue(100, Item.PLATINUM), true),
	MINO_HELL_3_2(31062, new IndexedValue(1, Item.KNIGHT_HELMET), true),
	MINO_HELL_3_3(31063, new IndexedValue(1, Item.TURAMAK_CLOTH), true),
	
	TURAMAK_ROOM_1(31071, new IndexedValue(1, Item.FROST_ARMOR), true),
	TURAMAK_ROOM_2(31072, new IndexedValue(1, Item.BROKEN_TALISMAN), true),
	
	/**
	 * Each QUEST_TOKEN pair shares one questId and tells its two rewards apart by tokenId, which
	 * is the questId with 1 or 2 appended (31081 gives 310811 and 310812). A search by questId
	 * alone finds both entries.
	 */
	QUEST_TOKEN1_1(31081, 310811, new IndexedValue(1, Item.DOUBLE_AXE), true),
	QUEST_TOKEN1_2(31081, 310812, new IndexedValue(1, Item.IRON_CROSSBOW), true),
	
	QUEST_TOKEN2_1(31082, 310821, new IndexedValue(1, Item.CRUDE_AXE), true),
	QUEST_TOKEN2_2(31082, 310822, new IndexedValue(1, Item.NEBULOUS_CROSSBOW), true),
	
	QUEST_TOKEN3_1(31083, 310831, new IndexedValue(1, Item.THE_SMASHER), true),
	QUEST_TOKEN3_2(31083, 310832, new IndexedValue(1, Item.LIGHT_CROSSBOW), true),
	
	QUEST_TOKEN4_1(31084, 310841, new IndexedValue(1, Item.THE_SPLITER), true),
	QUEST_TOKEN4_2(31084, 310842, new IndexedValue(1, Item.NATURE_CROSSBOW), true),
	
	QUEST_TOKEN5_1(31085, 310851, new IndexedValue(1, Item.ICE_AXE), true),
	QUEST_TOKEN5_2(31085, 310852, new IndexedValue(1, Item.ICE_CROSSBOW), true),
	
	QUEST_TOKEN6_1(31086, 310861, new IndexedValue(1, Item.SHINNY_AXE), true),
	QUEST_TOKEN6_2(31086, 310862, new IndexedValue(1, Item.HUNTING_CROSSBOW), true),
	
	QUEST_TOKEN7_1(31087, 310871, new IndexedValue(1, Item.GLORY_AXE), true),
	QUEST_TOKEN7_2(31087, 310872, new IndexedValue(1, Item.SHINY_CROSSBOW), true),
	
	QUEST_TOKEN8_1(31088, 310881, new IndexedValue(1, Item.VAMPIRE_AXE), true),
	QUEST_TOKEN8_2(31088, 310882, new IndexedValue(1, Item.VAMPIRE_CROSSBOW), true),
	
	QUEST_TOKEN9_1(31089, 310891, new IndexedValue(1, Item.DEMON_AXE), true),
	QUEST_TOKEN9_2(31089, 310892, new IndexedValue(1, Item.DEMON_CROSSBOW), true),
	
	/**
	 * From the tenth token the counter is appended as two digits (310810), and the tokenId appends
	 * one more digit (3108101), which still fits easily in an int.
	 */
	QUEST_TOKEN10_1(310810, 3108101, new IndexedValue(1, Item.FROST_AXE), true),
	QUEST_TOKEN10_2(310810, 3108102, new IndexedValue(1, Item.FROST_CROSSBOW), true),
	
	QUEST_TOKEN11_1(310811, 3108111, new IndexedValue(1, Item.SUPREMACY_AXE), true),
	QUEST_TOKEN11_2(310811, 3108112, new IndexedValue(1, Item.SUPREMACY_CROSSBOW), true),
	
	QUEST_TOKEN12_1(310812, 3108121, new IndexedValue(1, Item.RELIC_AXE), true),
	QUEST_TOKEN12_2(310812, 3108122, new IndexedValue(1, Item.RELIC_CROSSBOW), true),
	
	QUEST_TOKEN13_1(310813, 3108131, new IndexedValue(1, Item.NIGHTFALL_AXE), true),
	QUEST_TOKEN13_2(310813, 3108132, new IndexedValue(1, Item.NIGHTFALL_CROSSBOW), true),
	
	QUEST_TOKEN14_1(310814, 3108141, new IndexedValue(1, Item.OBLIVION_AXE), true),
	QUEST_TOKEN14_2(310814, 3108142, new IndexedValue(1, Item.OBLIVION_CROSSBOW), true),
	
	/**
	 * Unlike the choice groups, each DEMON_HELMET entry has its own questId, so all three rewards
	 * can be separate quests.
	 */
	DEMON_HELMET_1(31011, new IndexedValue(1, Item.BLACK_SHIELD), true),
	DEMON_HELMET_2(31012, new IndexedValue(1, Item.BLACK_HELMET), true),
	DEMON_HELMET_3(31013, new IndexedValue(1, Item.IRON_BOOTS), true),
	
	/**
	 * The three DEMONATION choices share questId 31020, and tokenIds 31021 to 31023 pick the item.
	 */
	DEMONATION_1(31020, 31021, new IndexedValue(1, Item.SWORD_OF_HONOR), true),
	DEMONATION_2(31020, 31022, new IndexedValue(1, Item.GLACIER_WAND), true),
	DEMONATION_3(31020, 31023, new IndexedValue(1, Item.SHINNY_BOW), true),
	
	/**
	 * The four-argument constructor is used here with tokenId equal to questId, which stores the
	 * same values the three-argument form would. The reward is null, so code reading reward must
	 * handle null.
	 */
	TASK_BOSS_1(31101, 31101, null, true),
	TASK_BOSS_2(31102, 31102, null, true),
	TASK_BOSS_3(31103, 31103, null, true),
	TASK_BOSS_EXIT(31104, 31104, null, true),
	
	/**
	 * Retry entries continue the same id run, 31105 to 31107, again with no item reward.
	 */
	TASK_BOSS_RETRY_1(31105, 31105, null, true),
	TASK_BOSS_RETRY_2(31106, 31106, null, true),
	TASK_BOSS_RETRY_3(31107, 31107, null, true),
	
	ENCHANTED_BOOTS_QUEST(32101, new IndexedValue(1, Item.ENCHANTED_BOOTS), true),
	/**
	 * Ids grow from five digits (32102) to six (321021 onward) by appending digits. The run jumps
	 * from 321045 to 321050, so the values are not contiguous.
	 */
	SANTA_STOLEN_PRESETS(32102, null, true),
	SANTA_STOLEN_PRESETS_2020(321021, null, true),
	SANTA_HELPER_OUTFIT_MALE(321022, null, true),
	SANTA_HELPER_OUTFIT_MALE_ADDON_1(321023, null, true),
	SANTA_HELPER_OUTFIT_MALE_ADDON_2(321024, null, true),
	SANTA_HELPER_OUTFIT_FEMALE(321025, null, true),
	SANTA_HELPER_OUTFIT_FEMALE_ADDON_1(321026, null, true),
	SANTA_HELPER_OUTFIT_FEMALE_ADDON_2(321027, null, true),
	HEADHUNTER_OUTFIT_MALE(321028, null, true),
	HEADHUNTER_OUTFIT_MALE_ADDON_1(321029, null, true),
	HEADHUNTER_OUTFIT_MALE_ADDON_2(321030, null, true),
	HEADHUNTER_OUTFIT_FEMALE(321031, null, true),
	HEADHUNTER_OUTFIT_FEMALE_ADDON_1(321032, null, true),
	HEADHUNTER_OUTFIT_FEMALE_ADDON_2(321033, null, true),
	COUNTRY_FOLK_OUTFIT_MALE(321034, null, true),
	COUNTRY_FOLK_OUTFIT_MALE_ADDON_1(321035, null, true),
	COUNTRY_FOLK_OUTFIT_MALE_ADDON_2(321036, null, true),
	COUNTRY_FOLK_OUTFIT_FEMALE(321037, null, true),
	COUNTRY_FOLK_OUTFIT_FEMALE_ADDON_1(321038, null, true),
	COUNTRY_FOLK_OUTFIT_FEMALE_ADDON_2(321039, null, true),
	COWBOY_OUTFIT(321040, null, true),
	COWBOY_OUTFIT_ADDON_1(321041, null, true),
	COWBOY_OUTFIT_ADDON_2(321042, null, true),
	COWGIRL_OUTFIT(321043, null, true),
	COWGIRL_OUTFIT_ADDON_1(321044, null, true),
	COWGIRL_OUTFIT_ADDON_2(321045, null, true),
	VAMPIRE_COSTUME_OUTFIT(321050, null, true),
	VAMPIRE_COSTUME_OUTFIT_ADDON_1(321051, null, true),
	VAMPIRE_COSTUME_OUTFIT_ADDON_2(321052, null, true),
	WITCH_COSTUME_OUTFIT(321053, null, true),
	WITCH_COSTUME_OUTFIT_ADDON_1(321054, null, true),
	WITCH_COSTUME_OUTFIT_ADDON_2(321055, null, true),
	
	/**
	 * ARENA_1x1 is the only constant whose enabled flag is false.
	 */
	ARENA_1x1(32103, null, false),
	WOODEN_SHIELD_QUEST(32104, new IndexedValue(1, Item.WOODEN_SHIELD), true),
	
	/**
	 * BEGGINER_QUEST_1 carries the same reward item as WOODEN_SHIELD_QUEST under a different id,
	 * so the reward item does not identify an entry.
	 */
	BEGGINER_QUEST_1(32105, new IndexedValue(1, Item.WOODEN_SHIELD), true),
	BEGGINER_QUEST_2(32106, new IndexedValue(1, Item.CHAIN_ARMOR), true),
	BEGGINER_QUEST_3(32107, new IndexedValue(1, Item.CHAIN_LEGS), true),
	BEGGINER_QUEST_4(32108, new IndexedValue(1, Item.CHAIN_HELMET), true),
	BEGGINER_QUEST_5(32109, new IndexedValue(1, Item.LEATHER_BOOTS), true),
	BEGGINER_QUEST_KNIGHT_1(32110, new IndexedValue(1, Item.SHORT_SWORD), true),
	BEGGINER_QUEST_MAGE_HEALER_1(32111, new IndexedValue(1, Item.CHILL_WAND), true),
	BEGGINER_QUEST_MAGE_MAGE_1(32112, new IndexedValue(1, Item.MISTY_WAND), true),
	BEGGINER_QUEST_PALADIN_1(32113, new IndexedValue(1, Item.STABLE_BOW), true),
	
	/**
	 * Document quests use four-digit ids, 3301 to 3306, shorter than the tomb ids that follow.
	 */
	QUEST_DOC_ART_OF_NOMADISM(3301, new IndexedValue(1, Item.THE_ART_OF_NOMADISM), true),
	QUEST_DOC_JOHN_DIARY(3302, new IndexedValue(1, Item.JOHN_DIARY), true),
	QUEST_DOC_TALES_OF_DESERT(3303, new IndexedValue(1, Item.TALES_OF_THE_DESERT), true),
	QUEST_DOC_THE_GREAT_NIHAD(3304, new IndexedValue(1, Item.THE_GREAT_NIHAD), true),
	
	QUEST_DOC_LETTER_TO_MY_PARENTS(3305, new IndexedValue(1, Item.LETTER_TO_MY_PARENTS), true),
	QUEST_THE_MYTH_OF_THE_LAST_TOMB(3306, new IndexedValue(1, Item.THE_MYTH_OF_THE_LAST_TOMB), true),
	
	QUEST_TOMBS_RITUAL_1(33101, null, true),
	QUEST_TOMBS_RITUAL_2(33102, null, true),
	QUEST_TOMBS_RITUAL_3(33103, null, true),
	QUEST_TOMBS_RITUAL_4(33104, null, true),
	QUEST_TOMBS_RITUAL_5(33105, null, true),
	/**
	 * The final ritual and room steps use 33198 and 33199, outside the 33101 to 33105 step run.
	 */
	QUEST_TOMBS_RITUAL_FINAL(33198, null, true),
	QUEST_TOMBS_ROOM_FINAL(33199, null, true),
	
	QUEST_TOMBS_PORTAL_1(33201, null, true),
	QUEST_TOMBS_PORTAL_2(33202, null, true),
	QUEST_TOMBS_PORTAL_3(33203, null, true),
	QUEST_TOMBS_PORTAL_4(33204, null, true),
	QUEST_TOMBS_PORTAL_5(33205, null, true),
	QUEST_TOMBS_PORTAL_FINAL(33298, null, true),
	
	/**
	 * Symbol reward ids read 333, then the group number, then the reward number: 33311 is group 1,
	 * reward 1.
	 */
	QUEST_TOMBS_SYMBOL_REWARD_1_1(33311, new IndexedValue(1, Item.SACRIFICE_SYMBOL), true),
	QUEST_TOMBS_SYMBOL_REWARD_1_2(33312, new IndexedValue(1, Item.GOLDEN_HELMET), true),
	
	QUEST_TOMBS_SYMBOL_REWARD_2_1(33321, new IndexedValue(1, Item.FIDELITY_SYMBOL), true),
	QUEST_TOMBS_SYMBOL_REWARD_2_2(33322, new IndexedValue(1, Item.GOLDEN_ARMOR), true),
	
	QUEST_TOMBS_SYMBOL_REWARD_3_1(33331, new IndexedValue(1, Item.ALLURE_SYMBOL), true),
	QUEST_TOMBS_SYMBOL_REWARD_3_2(33332, new IndexedValue(1, Item.GOLDEN_LEGS), true),
	
	QUEST_TOMBS_SYMBOL_REWARD_4_1(33341, new IndexedValue(1, Item.IMMORTALITY_SYMBOL), true),
	QUEST_TOMBS_SYMBOL_REWARD_4_2(33342, new IndexedValue(1, Item.GOLDEN_SHIELD), true),
	
	QUEST_TOMBS_SYMBOL_REWARD_5_1(33351, new IndexedValue(1, Item.PERFECTION_SYMBOL), true),
	QUEST_TOMBS_SYMBOL_REWARD_5_2(33352, new IndexedValue(1, Item.GOLDEN_BOOTS), true),
	
	/**
	 * The three final choices share questId 33400, and tokenIds 33401 to 33403 select wand, sword
	 * or bow.
	 */
	QUEST_TOMBS_FINAL_1(33400, 33401, new IndexedValue(1, Item.RELIC_WAND), true),
	QUEST_TOMBS_FINAL_2(33400, 33402, new IndexedValue(1, Item.RELIC_SWORD), true),
	QUEST_TOMBS_FINAL_3(33400, 33403, new IndexedValue(1, Item.RELIC_BOW), true),
	
	QUEST_PRISON_BOOK(33500, new IndexedValue(1, Item.INMATE_NOTES), true),
	
	TAHARQA_ROOM_MAP_TO_HELLVIEW(33510, new IndexedValue(1, Item.MAP_TO_HELLVIEW), true),
	NIHAD_LETTER_QUEST(33511, new IndexedValue(1, Item.GROWING_PAINS), true),
	DOC_A_NEW_BEGINNING_QUEST(33512, new IndexedValue(1, Item.A_NEW_BEGINNING), true),
	DOC_PRINCIPLES_OF_NATURE_QUEST(33513, new IndexedValue(1, Item.PRINCIPLES_OF_NATURE), true),
	DOC_INTRODUCTION_TO_ENERGY_QUEST(33514, new IndexedValue(1, Item.INTRODUCTION_TO_ENERGY), true),
	DOC_THE_TIP_OF_THE_ICEBERG_QUEST(33515, new IndexedValue(1, Item.THE_TIP_OF_THE_ICEBERG), true),
	DOC_LETTER_TO_FOWLER_QUEST(33516, new IndexedValue(1, Item.LETTER_TO_FOWLER), true),  
	DOC_NOTES_FROM_A_MAGICIAN_QUEST(33517, new IndexedValue(1, Item.NOTES_FROM_A_MAGICIAN), true),  
	DOC_UNFINISHED_THOUGHTS_QUEST(33518, new IndexedValue(1, Item.UNFINISHED_THOUGHTS), true),  
	
	QUEST_ELEMENTS_FIRE(33601, null, true),
	QUEST_ELEMENTS_DEATH(33602, null, true),
	QUEST_ELEMENTS_EARTH(33603, null, true),
	QUEST_ELEMENTS_ENERGY(33604, null, true),
	QUEST_ELEMENTS_ICE(33605, null, true),
	
	/**
	 * QUEST_ELEMENTS_FINAL_TEST defaults its tokenId to 33607, so four constants share questId
	 * 33607. Only tokenIds 33607, 336071, 336072 and 336073 tell them apart.
	 */
	QUEST_ELEMENTS_FINAL_TEST(33607, null, true),
	QUEST_ELEMENTS_FINAL_TEST_REWARD_1(33607, 336071, new IndexedValue(1, Item.NIGHTFALL_WAND), true),
	QUEST_ELEMENTS_FINAL_TEST_REWARD_2(33607, 336072, new IndexedValue(1, Item.NIGHTFALL_BOW), true),
	QUEST_ELEMENTS_FINAL_TEST_REWARD_3(33607, 336073, new IndexedValue(1, Item.NIGHTFALL_SWORD), true),
	
	QUEST_ELEMENTS_FIRE_REWARD(33621, new IndexedValue(1, Item.RED_MAGIC_FEATHER), true),
	QUEST_ELEMENTS_DEATH_REWARD(33622, new IndexedValue(1, Item.GRAY_MAGIC_FEATHER), true),
	QUEST_ELEMENTS_EARTH_REWARD(33623, new IndexedValue(1, Item.BROWN_MAGIC_FEATHER), true),
	QUEST_ELEMENTS_ENERGY_REWARD(33624, new IndexedValue(1, Item.PURPLE_MAGIC_FEATHER), true),
	QUEST_ELEMENTS_ICE_REWARD(33625, new IndexedValue(1, Item.CYAN_MAGIC_FEATHER), true),
	
	QUEST_NIHAD_SWORD_RITUAL(33701, null, true),
	QUEST_NIHAD_SWORD_REWARD(33702, new IndexedValue(1, Item.THE_GREAT_BLADE), true),
	
	/**
	 * The same layout as the elements test: a base entry with tokenId 34001 and three reward
	 * choices at 340011 to 340013.
	 */
	QUEST_CENTAURS_FINAL(34001, null, true),
	QUEST_CENTAURS_FINAL_REWARD_1(34001, 340011, new IndexedValue(1, Item.OBLIVION_WAND), true),
	QUEST_CENTAURS_FINAL_REWARD_2(34001, 340012, new IndexedValue(1, Item.OBLIVION_BOW), true),
	QUEST_CENTAURS_FINAL_REWARD_3(34001, 340013, new IndexedValue(1, Item.OBLIVION_SWORD), true),
	
	/**
	 * Declaration order is not id order here, since 40007 to 40010 come before 40001. values() and
	 * ordinal() follow declaration order.
	 */
	QUEST_DAILY_BOSS_NECROMANCER(40007, null, true),
	QUEST_DAILY_BOSS_VAMPIRE_LORD(40008, null, true),
	QUEST_DAILY_BOSS_SOUL_CRUSHER(40009, null, true),
	QUEST_DAILY_BOSS_SKULL_SHREDDER(40010, null, true),
	QUEST_DAILY_BOSS_THE_FREE_SPIRIT(40001, null, true),
	QUEST_DAILY_BOSS_LIGHTBRINGER(40002, null, true),
	QUEST_DAILY_BOSS_ADRAKAR(40003, null, true),
	QUEST_DAILY_BOSS_KYROZEN(40004, null, true),
	QUEST_DAILY_BOSS_MOHRAG(40005, null, true),
	QUEST_DAILY_BOSS_DYING_DUTY(40006, null, true),
  	
	/**
	 * Training, clover, access and mount entries all carry no item reward and only mark quest ids.
	 */
	QUEST_ONLINE_TRAINING(5000, null, true),
  	QUEST_REGULAR_ONLINE_TRAINING(5001, null, true),
  	
  	QUEST_DAILY_CLOVER_1(5101, null, true),
  	QUEST_DAILY_CLOVER_2(5102, null, true),
  	QUEST_DAILY_CLOVER_3(5103, null, true),
  	QUEST_DAILY_CLOVER_4(5104, null, true),
  	
  	QUEST_COURT_ACCESS(6000, null, true),
  	QUEST_TUNDRA_BOAT_ACCESS(6001, null, true),
  	QUEST_TUNDRA_CASTLE_ACCESS(6002, null, true),
  	
  	QUEST_MOUNT_BLACK_WIDOW(6050, null, true),
  	QUEST_MOUNT_NORTHERN_WOLF(6051, null, true),
  	QUEST_MOUNT_DEATH_DATA(6052, null, true),
  	QUEST_MOUNT_TIGER(6053, null, true),
  	QUEST_MOUNT_PANTHER(6054, null, true),
  	QUEST_MOUNT_RHINO(6055, null, true),
  	/**
  	 * This semicolon ends the constant list; Java accepts the trailing comma before it.
  	 */
  	;
	
	/**
	 * Not unique across constants, since reward-choice groups repeat it.
	 */
	public final int questId;
	/**
	 * Null for entries that grant no item.
	 */
	public final IndexedValue reward;
	/**
	 * Equals questId unless a constant passes its own value.
	 */
	public final int tokenId;
	
	/**
	 * Only ARENA_1x1 sets this to false.
	 */
	public final boolean enabled;

	/**
	 * Enum constructors are implicitly private; this form is used where tokenId differs from
	 * questId or is given explicitly.
	 */
	private QuestReward(int questId, int tokenId, IndexedValue reward, boolean enabled)
	{
		this.questId = questId;
		this.tokenId = tokenId;
		this.reward = reward;
		this.enabled = enabled;
	}

	// The token id defaults to the quest id
	private QuestReward(int questId, IndexedValue reward, boolean enabled)
	{
		// Each field is assigned exactly once, as final fields require.
		this.questId = questId;
		// This copy makes single-reward quests match on either id.
		this.tokenId = questId;
		this.reward = reward;
		this.enabled = enabled;
	}
	
}
