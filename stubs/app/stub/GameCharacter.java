package app.stub;

import app.core.Autoconfigure;
import app.core.BuffAdd;
import app.core.Item;
import app.core.NpcType;
import app.core.Region;
import app.core.SaveData;
import app.core.TaskEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server (see StandInServer): one character of an account and all the state the
 * client's requests change. Positions are in world pixels (a tile is 32 pixels); a character
 * starts at Lunera, the game's first region.
 */
class GameCharacter {
    final String externalId;
    final int serverId;
    String name = "";
    /** A new character is a knight (class code 1) until it changes class at an NPC. */
    int classCode = 1;
    int level = 1;
    int outfitId;
    int x = (int) Region.LUNERA.position.x;
    int y = (int) Region.LUNERA.position.y;
    int z = (int) Region.LUNERA.position.z;
    int direction;
    int maxHp = 150;
    int hp = 150;
    int mana = 100;
    long exp;
    long money = 1000;
    long bankMoney;
    /** Item id to count. */
    final Map<Integer, Integer> backpack = new LinkedHashMap<>();
    final Map<Integer, Integer> lootBackpack = new LinkedHashMap<>();
    /** Depot items by region id (each town's depot is its own), then item id to count. */
    final Map<Integer, Map<Integer, Integer>> depots = new LinkedHashMap<>();
    /** Equipped item ids by slot name (PlayerState's slot fields). */
    final Map<String, Integer> equipped = new LinkedHashMap<>();
    final Set<String> friends = new LinkedHashSet<>();
    final Set<String> muted = new LinkedHashSet<>();
    /** Heal targets 1 to 4, the find target and the rune to create. */
    final String[] healTargets = new String[4];
    String findTarget;
    int rune;
    int attackMode;
    int fightMode;
    int chaseMode;
    /** The creature this character attacks (0: none). */
    int targetCreature;
    boolean warMode;
    boolean deathMessages = true;
    /** When the player accepted the terms and rules (0: not yet). */
    long agreementTime;
    long trainingHours;
    /** Charging slots by source id (start time), and whether charging is on. */
    final Map<Integer, Long> charging = new LinkedHashMap<>();
    boolean chargingOn = true;
    Autoconfigure autoConfig;
    /** Tasks by task id; missions by mission id (status code, progress). */
    final Map<Integer, TaskEntry> tasks = new LinkedHashMap<>();
    final Map<Integer, int[]> missions = new LinkedHashMap<>();
    /** Unread notifications by id. */
    final Map<Long, BuffAdd> notifications = new LinkedHashMap<>();
    /** The market history: offers created and offers accepted, newest last. */
    final List<SaveData.Entry> createdOffers = new ArrayList<>();
    final List<SaveData.Slot> acceptedOffers = new ArrayList<>();
    Party party;
    Guild guild;
    final Set<Guild> guildInvitations = new LinkedHashSet<>();
    /** The open player trade: partner name and the offered item ids and counts. */
    String tradePartner;
    final Map<Integer, Integer> tradeOffer = new LinkedHashMap<>();
    boolean tradeAccepted;

    GameCharacter(String externalId, int serverId) {
        this.externalId = externalId;
        this.serverId = serverId;
        // Every character wears a backpack and a loot backpack.
        equipped.put("shield", Item.GREEN_BACKPACK.id);
        equipped.put("legArmor", Item.BROWN_BACKPACK.id);
    }

    /** The depot of the region the given NPC stands in, as the client's depot and market windows read it. */
    Map<Integer, Integer> depot(int npcId) {
        NpcType npc = NpcType.fromId(npcId);
        return depots.computeIfAbsent(npc != null && npc.region != null ? npc.region.id : 0, region -> new LinkedHashMap<>());
    }
}
