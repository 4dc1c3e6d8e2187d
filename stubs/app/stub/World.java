package app.stub;

import app.core.BuffList;
import app.core.CreatureList;
import app.core.CreatureUpdate;
import app.core.ItemEntry;
import app.core.ListClear;
import app.core.LookupEntry;
import app.core.MagicFieldList;
import app.core.Monster;
import app.core.MoneyUpdate;
import app.core.NpcType;
import app.core.PlayerListUpdate;
import app.core.PlayerSnapshot;
import app.core.PlayerState;
import app.core.StanceData;
import app.core.StatsUpdate;
import app.core.TileItemList;
import app.core.TileItemUpdate;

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

    final Requests requests;

    World(StandInServer server) {
        this.server = server;
        this.requests = new Requests(server, this);
        GameCharacter start = new GameCharacter("", 0);
        int id = 1;
        for (Monster monster : Monster.values()) {
            if (id > 3) {
                break;
            }
            TileItemUpdate creature = new TileItemUpdate();
            creature.id = id;
            creature.typeId = monster.id;
            creature.x = start.x + (3 + id) * 32;
            creature.y = start.y + 4 * 32;
            creature.hp = 100;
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
        PlayerSnapshot own = snapshot(session);
        session.connection.sendTCP(own);
        List<PlayerSnapshot> others = new ArrayList<>();
        for (StandInServer.Session other : server.sessions.values()) {
            if (other != session && other.character != null) {
                others.add(snapshot(other));
            }
        }
        session.connection.sendTCP(new PlayerListUpdate(others));
        session.connection.sendTCP(new TileItemList(creatures));
        session.connection.sendTCP(new CreatureList(npcs));
        session.connection.sendTCP(new ListClear(new ArrayList<>()));
        session.connection.sendTCP(new MagicFieldList(new ArrayList<>()));
        session.connection.sendTCP(new MoneyUpdate(session.character.money, session.character.bankMoney));
        session.connection.sendTCP(new BuffList(new ArrayList<>(session.character.notifications.values())));
        server.broadcast(session, own);
    }

    void leave(StandInServer.Session session) {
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
        snapshot.classCode = character.classCode;
        snapshot.level = character.level;
        snapshot.exp = character.exp;
        snapshot.hp = character.hp;
        snapshot.maxHp = character.maxHp;
        snapshot.speed = 1;
        snapshot.money = character.money;
        snapshot.bankMoney = character.bankMoney;
        snapshot.bankBalance = character.bankMoney;
        snapshot.red = snapshot.green = snapshot.blue = snapshot.alpha = 1f;
        snapshot.equipment = playerState(session);
        snapshot.startTime = character.agreementTime;
        snapshot.onlineTime = character.trainingHours * 60;
        snapshot.stance = new StanceData();
        snapshot.stances = new ArrayList<>();
        snapshot.specializations = new int[0];
        snapshot.appearanceParts = new StatsUpdate();
        // Muted players, friends, guild invitations and the guild, which every own snapshot sets.
        snapshot.spells = requests.refs(character.muted);
        snapshot.skills = requests.refs(character.friends);
        snapshot.guilds = requests.invitations(character).guilds;
        snapshot.guildInfo = character.guild != null && !character.guild.disbanded ? requests.guildInfo(character.guild) : null;
        return snapshot;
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
        state.experience = character.exp;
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
