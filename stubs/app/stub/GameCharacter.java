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
    int serverId;
    String name = "";
    /** A new character is a knight (class code 1) until it changes class at an NPC. */
    int classCode = 1;
    int level = 1;
    int outfitId;
    /** The worn outfit's addons (addon 1, addon 2); the worn mount's type id (0: none). */
    final boolean[] outfitAddons = new boolean[2];
    int mountId;
    /** The worn outfit's tint (red, green, blue, alpha). */
    final float[] tint = {1f, 1f, 1f, 1f};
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
    /** The creature and the player (its id) this character attacks (0: none). */
    int targetCreature;
    int targetPlayer;
    /** The player (its id) this character follows (0: none). */
    int following;
    /** Marked for attacking players who weren't; when each unjust kill (frag) happened. */
    boolean marked;
    final List<Long> frags = new ArrayList<>();
    boolean warMode;
    boolean deathMessages = true;
    /** When the player accepted the terms and rules (0: not yet). */
    long agreementTime;
    /** Training time left, in minutes; when offline training began (0: not training). */
    long trainingMinutes;
    long offlineSince;
    /**
     * Charging slots by source id with their milliseconds left, the slots switched off, whether
     * charging is on, and when the charging time last ran (Requests.runCharging).
     */
    final Map<Integer, Long> charging = new LinkedHashMap<>();
    final Set<Integer> chargingOff = new LinkedHashSet<>();
    boolean chargingOn = true;
    long chargingSince;
    Autoconfigure autoConfig;
    /** Tasks by task id; missions by mission id (status code, progress, goal), in the order given. */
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
    /** The open player trade: partner name, the offered item ids and counts, gold and gems, and its step. */
    String tradePartner;
    final Map<Integer, Integer> tradeOffer = new LinkedHashMap<>();
    long tradeGold;
    long tradeGems;
    boolean tradeFinished;
    boolean tradeAccepted;
    /** Owned outfits by outfit code, each with its addons (addon 1, addon 2); owned mounts by type id. */
    final Map<Integer, boolean[]> outfits = new LinkedHashMap<>();
    final Set<Integer> mounts = new LinkedHashSet<>();
    /** Flying-carpet passes left; task points earned by collected tasks. */
    int passes;
    int taskPoints;
    /** The year presents were last delivered (0: never). */
    int presentYear;
    /** Walk paths step diagonally (the movement option); hidden from the others (a GM's /inv). */
    boolean forceDiagonal;
    boolean invisible;
    /** The answer of the captcha asked after a bot report (0: none asked). */
    int captcha;
    /** When the supporter time and the exp boost end (0: none). */
    long supporterUntil;
    long expBoostUntil;
    boolean blessed;
    /** Name changes bought and not used yet. */
    int renames;
    /**
     * The hunt since the party summary was last cleared: its start, the experience, the damage
     * dealt and taken by element id, and the loot and supplies used by item id.
     */
    long huntStart = System.currentTimeMillis();
    long huntExp;
    final Map<Integer, Integer> damageDealt = new LinkedHashMap<>();
    final Map<Integer, Integer> damageTaken = new LinkedHashMap<>();
    final Map<Integer, Integer> huntLoot = new LinkedHashMap<>();
    final Map<Integer, Integer> huntSupplies = new LinkedHashMap<>();
    /** Banned until then (0: not banned). */
    long bannedUntil;
    /** The reason a timed ban gives (null for a ban without one). */
    String banReason;
    /** Skill levels and the progress to the next one in percent: melee, distance, magic, shielding. */
    final int[] skills = {10, 10, 10, 10};
    final int[] skillPercents = new int[4];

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
