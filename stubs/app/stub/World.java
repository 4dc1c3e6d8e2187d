package app.stub;

import app.core.BoundsUpdate;
import app.core.BuffList;
import app.core.CharacterClass;
import app.core.CreatureList;
import app.core.CreatureUpdate;
import app.core.Equipment;
import app.core.GuildBadgeRef;
import app.core.Item;
import app.core.ItemDrop;
import app.core.ItemEntry;
import app.core.ListClear;
import app.core.LookupEntry;
import app.core.MagicFieldList;
import app.core.Monster;
import app.core.MoneyUpdate;
import app.core.NpcType;
import app.core.PlayerCount;
import app.core.PlayerFlag;
import app.core.PlayerListUpdate;
import app.core.Player;
import app.core.PlayerUpdate;
import app.core.PlayerSnapshot;
import app.core.PlayerState;
import app.core.SlotEntry;
import app.core.StanceData;
import app.core.StatsUpdate;
import app.core.TileItemList;
import app.core.TileItemUpdate;
import app.core.ToggleUpdate;
import com.solnovex.enums.MonsterType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (see StandInServer): the world the characters enter, its creatures and
 * non-player characters, and the answers to the requests made in it.
 */
class World {
    private final StandInServer server;
    /** Creatures by id, each standing a few tiles from the start. */
    final List<TileItemUpdate> creatures = new ArrayList<>();
    /** Non-player characters (their id is the NPC type's id) around the start. */
    final List<CreatureUpdate> npcs = new ArrayList<>();
    /** The items lying on the floor. */
    final List<ItemDrop> floor = new ArrayList<>();

    final Requests requests;

    World(StandInServer server) {
        this.server = server;
        this.requests = new Requests(server, this);
        GameCharacter start = new GameCharacter("", 0);
        int id = 1;
        // Two creatures whose loot tables hold items besides gold, then three small ones.
        for (Monster monster : new Monster[]{Monster.DWARF_WARRIOR, Monster.DWARF_COMBATANT, Monster.RAT, Monster.BAT, Monster.SNAKE}) {
            TileItemUpdate creature = new TileItemUpdate();
            creature.id = id;
            creature.typeId = monster.id;
            creature.x = start.x + (3 + id) * 32;
            creature.y = start.y + 4 * 32;
            creature.hp = maxHp(creature);
            creatures.add(creature);
            id++;
        }
        int column = 0;
        for (NpcType npc : NpcType.values()) {
            npcs.add(new CreatureUpdate(npc.id, start.x + (column % 8 - 4) * 64, start.y - (2 + column / 8) * 64, start.z, 0));
            column++;
        }
    }

    /**
     * The character enters: the own player's snapshot (its id is the connection's id), the world
     * around it, and its snapshot to everyone else.
     */
    void enter(StandInServer.Session session) {
        GameCharacter character = session.character;
        if (character.offlineSince > 0) {
            // Back from offline training: each minute trained, up to the time left, is one percent
            // of the vocation's skill (melee, distance, magic; shielding for a defender). Less than
            // 15 minutes offline trains nothing (the trainer's dialog says so).
            long offline = (System.currentTimeMillis() - character.offlineSince) / 60_000;
            long minutes = offline < 15 ? 0 : Math.min(character.trainingMinutes, offline);
            character.trainingMinutes -= minutes;
            character.offlineSince = 0;
            int skill = character.classCode == CharacterClass.Melee.code ? 0 : character.classCode == CharacterClass.Distance.code ? 1
                    : character.classCode == CharacterClass.Defense.code ? 3 : 2;
            Requests.train(character, skill, minutes);
        }
        PlayerSnapshot own = snapshot(session);
        // A link lost while entering leaves the world at once (session.character is cleared).
        session.connection.sendTCP(own);
        session.connection.sendTCP(skills(character));
        List<PlayerSnapshot> others = new ArrayList<>();
        for (StandInServer.Session other : server.sessions.values()) {
            if (other != session && other.character != null && !other.character.invisible) {
                others.add(snapshot(other));
            }
        }
        session.connection.sendTCP(new PlayerListUpdate(others));
        session.connection.sendTCP(new TileItemList(creatures));
        session.connection.sendTCP(new CreatureList(npcs));
        session.connection.sendTCP(new ListClear(new ArrayList<>(floor)));
        session.connection.sendTCP(new MagicFieldList(new ArrayList<>()));
        session.connection.sendTCP(new MoneyUpdate(character.money, character.bankMoney));
        session.connection.sendTCP(new BuffList(new ArrayList<>(character.notifications.values())));
        requests.sendMissions(session);
        // The charging slots (their time didn't run while away), the carpet passes, a bought name
        // change and the option flags.
        character.chargingSince = System.currentTimeMillis();
        requests.sendCharging(session);
        session.connection.sendTCP(new PlayerCount(character.passes));
        session.connection.sendTCP(new ToggleUpdate(character.renames > 0));
        session.connection.sendTCP(new PlayerFlag((character.deathMessages ? 1 : 0) | (character.forceDiagonal ? 2 : 0)));
        if (session.character != null && !character.invisible) {
            server.broadcast(session, own);
        }
    }

    /** The character's snapshot to itself, and to the others unless it is invisible. */
    void show(StandInServer.Session session) {
        PlayerSnapshot snapshot = snapshot(session);
        if (session.character.invisible) {
            session.connection.sendTCP(snapshot);
        } else {
            server.broadcast(null, snapshot);
        }
    }

    void leave(StandInServer.Session session) {
        Requests.runCharging(session.character);
        server.broadcast(session, new LookupEntry(session.id()));
        session.character = null;
    }

    void handle(StandInServer.Session session, Object message) {
        requests.handle(session, message);
    }

    /** The full state of a session's character as the client reads it. */
    PlayerSnapshot snapshot(StandInServer.Session session) {
        GameCharacter character = session.character;
        PlayerSnapshot snapshot = new PlayerSnapshot();
        snapshot.id = session.id();
        snapshot.name = character.name;
        snapshot.displayName = character.name;
        snapshot.x = character.x;
        snapshot.y = character.y;
        snapshot.direction = character.direction;
        snapshot.lookType = character.outfitId;
        snapshot.mountId = character.mountId;
        snapshot.classCode = character.classCode;
        snapshot.accountType = server.isGameMaster(character) ? Player.ACCOUNT_ADMIN : 0;
        snapshot.level = character.level;
        snapshot.exp = character.exp;
        snapshot.hp = character.hp;
        snapshot.maxHp = character.maxHp;
        snapshot.speed = 1;
        snapshot.money = character.money;
        snapshot.bankMoney = character.bankMoney;
        snapshot.bankBalance = character.bankMoney;
        snapshot.red = character.tint[0];
        snapshot.green = character.tint[1];
        snapshot.blue = character.tint[2];
        snapshot.alpha = character.tint[3];
        snapshot.equipment = playerState(session);
        snapshot.startTime = character.agreementTime;
        snapshot.onlineTime = character.trainingMinutes;
        // Task points; the supporter flag and when the supporter time ends.
        snapshot.points = character.taskPoints;
        snapshot.mainFlag = character.supporterUntil > System.currentTimeMillis();
        snapshot.endTime = character.supporterUntil;
        PlayerUpdate marks = marks(session);
        snapshot.teamCode = marks.teamCode;
        snapshot.marked = marks.marked;
        snapshot.markLevel = marks.markLevel;
        snapshot.primaryRank = marks.primaryRank;
        snapshot.secondaryRank = marks.secondaryRank;
        snapshot.tertiaryRank = marks.tertiaryRank;
        snapshot.boundsLeft = character.skills[0];
        snapshot.boundsTop = character.skills[1];
        snapshot.boundsRight = character.skills[2];
        snapshot.boundsBottom = character.skills[3];
        snapshot.stance = new StanceData(character.attackMode, 0, character.level, 0);
        // The owned outfits (code, addons as 1) and the owned mounts (type ids).
        snapshot.stances = new ArrayList<>();
        for (Map.Entry<Integer, boolean[]> outfit : character.outfits.entrySet()) {
            snapshot.stances.add(new StanceData(outfit.getKey(), 0, outfit.getValue()[0] ? 1 : 0, outfit.getValue()[1] ? 1 : 0));
        }
        snapshot.specializations = character.mounts.stream().mapToInt(Integer::intValue).toArray();
        snapshot.appearanceParts = slots(character);
        // Muted players, friends, guild invitations and the guild, which every own snapshot sets.
        snapshot.spells = requests.names(character.muted);
        snapshot.skills = requests.names(character.friends);
        snapshot.guilds = requests.invitations(character).guilds;
        snapshot.guildInfo = character.guild != null && !character.guild.disbanded ? requests.guildInfo(character.guild) : null;
        return snapshot;
    }

    /**
     * The eight HUD slots as a server fills them: the spells of the character's class that its
     * level allows (in the spell table's order) on the five left, the runes and potions it
     * carries on the three right.
     */
    static StatsUpdate slots(GameCharacter character) {
        List<SlotEntry> spells = new ArrayList<>();
        for (Equipment spell : Equipment.values()) {
            if (spell.classes.contains(CharacterClass.fromCode(character.classCode)) && spell.levelReq <= character.level) {
                spells.add(new SlotEntry(0, spell.id));
            }
        }
        List<SlotEntry> carried = new ArrayList<>();
        for (int itemId : character.backpack.keySet()) {
            Item item = Item.fromId(itemId);
            if (item != null && (item.isRune() || item.isPotion())) {
                carried.add(new SlotEntry(itemId, 0));
            }
        }
        StatsUpdate slots = new StatsUpdate();
        slots.head = slot(spells, 0);
        slots.body = slot(spells, 1);
        slots.legs = slot(spells, 2);
        slots.feet = slot(spells, 3);
        slots.detail1 = slot(spells, 4);
        slots.detail2 = slot(carried, 0);
        slots.detail3 = slot(carried, 1);
        slots.detail4 = slot(carried, 2);
        return slots;
    }

    private static SlotEntry slot(List<SlotEntry> entries, int index) {
        return index < entries.size() ? entries.get(index) : null;
    }

    /** A creature's full health: its kind's hp. */
    static int maxHp(TileItemUpdate creature) {
        return MonsterType.getById(creature.typeId).hp;
    }

    /**
     * The player's mark and frags (unjust kills of the last day, week and month) as the client
     * reads them; the client draws the mark from the team code, as the white skull.
     */
    static PlayerUpdate marks(StandInServer.Session session) {
        GameCharacter character = session.character;
        PlayerUpdate marks = new PlayerUpdate();
        marks.playerId = session.id();
        marks.teamCode = character.marked ? GuildBadgeRef.WHITE.code : 0;
        marks.marked = character.marked;
        marks.markLevel = character.marked ? 1 : 0;
        marks.primaryRank = frags(character, 1);
        marks.secondaryRank = frags(character, 7);
        marks.tertiaryRank = frags(character, 30);
        return marks;
    }

    private static int frags(GameCharacter character, int days) {
        long since = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        return (int) character.frags.stream().filter(time -> time > since).count();
    }

    /** The skills as the client reads them: melee, distance, magic and shielding levels, then their percents. */
    static BoundsUpdate skills(GameCharacter character) {
        BoundsUpdate skills = new BoundsUpdate();
        skills.left = character.skills[0];
        skills.top = character.skills[1];
        skills.right = character.skills[2];
        skills.bottom = character.skills[3];
        skills.innerLeft = character.skillPercents[0];
        skills.innerTop = character.skillPercents[1];
        skills.innerRight = character.skillPercents[2];
        skills.innerBottom = character.skillPercents[3];
        return skills;
    }

    static PlayerState playerState(StandInServer.Session session) {
        GameCharacter character = session.character;
        PlayerState state = new PlayerState();
        state.coins = session.account.gems;
        Map<String, Integer> slots = character.equipped;
        state.secondaryWeaponSlot = slots.getOrDefault("secondaryWeaponSlot", -1);
        state.armor = slots.getOrDefault("armor", -1);
        state.helmet = slots.getOrDefault("helmet", -1);
        state.shield = slots.getOrDefault("shield", -1);
        state.legArmor = slots.getOrDefault("legArmor", -1);
        state.defaultArrow = slots.getOrDefault("defaultArrow", -1);
        state.ring = slots.getOrDefault("ring", -1);
        state.boots = slots.getOrDefault("boots", -1);
        state.quiver = slots.getOrDefault("quiver", -1);
        state.cape = slots.getOrDefault("cape", -1);
        state.meleeWeapon = slots.getOrDefault("meleeWeapon", -1);
        state.rangedWeapon = slots.getOrDefault("rangedWeapon", -1);
        state.secondaryWeapon = slots.getOrDefault("secondaryWeapon", -1);
        state.inventoryItems = entries(character.backpack);
        // The client keeps the loot backpack in bankItems and the depots, each entry with its region, in lootItems.
        state.bankItems = entries(character.lootBackpack);
        state.lootItems = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Integer>> depot : character.depots.entrySet()) {
            for (ItemEntry entry : entries(depot.getValue())) {
                entry.regionId = depot.getKey();
                state.lootItems.add(entry);
            }
        }
        state.pendingItems = new ArrayList<>();
        state.goldValue = character.money;
        return state;
    }

    static List<ItemEntry> entries(Map<Integer, Integer> items) {
        List<ItemEntry> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> item : items.entrySet()) {
            list.add(new ItemEntry(item.getKey(), item.getValue(), 0));
        }
        return list;
    }
}
