package app.stub;

import app.core.GameServer;

import java.util.List;

/**
 * Test helper: what the stand-in server keeps of an online character, read for the jobs whose
 * only effect is that record (the client keeps no copy of it), and set for what no request of the
 * client can give (gems are bought with real money, documents and task points are earned).
 */
public final class Kept {
    private Kept() {
    }

    private static StandInServer.Session session(StandInServer server, String name) {
        return server.sessions.values().stream()
                .filter(session -> session.character != null && name.equals(session.character.name)).findFirst().get();
    }

    public static boolean inWarMode(StandInServer server, String name) {
        return session(server, name).character.warMode;
    }

    public static void setGems(StandInServer server, String name, long gems) {
        session(server, name).account.gems = gems;
    }

    /** The level, earned by hunting. */
    public static void setLevel(StandInServer server, String name, int level) {
        StandInServer.Session session = session(server, name);
        session.character.level = level;
        session.connection.sendTCP(server.world.snapshot(session));
    }

    /** The game servers the stand-in serves, as the game lists them (its main takes them from the setting). */
    public static void serve(StandInServer server, List<GameServer> games) {
        server.servers.addAll(games);
    }

    /** Health so low that one hit kills (a fight to the death takes minutes). */
    public static void setHealth(StandInServer server, String name, int hp) {
        session(server, name).character.hp = hp;
    }

    public static void setTaskPoints(StandInServer server, String name, int points) {
        session(server, name).character.taskPoints = points;
    }

    /** Items put in the backpack (or the loot backpack), shown to the client by its own snapshot. */
    public static void give(StandInServer server, String name, int itemId, int count, boolean toLoot) {
        StandInServer.Session session = session(server, name);
        GameCharacter character = session.character;
        (toLoot ? character.lootBackpack : character.backpack).merge(itemId, count, Integer::sum);
        session.connection.sendTCP(server.world.snapshot(session));
    }

    /** The character's link ends with no message, as a lost connection does. */
    public static void cut(StandInServer server, String name) {
        session(server, name).connection.close();
    }

    /** The character's offline training started that many minutes earlier, as if they had passed. */
    public static void trainedOffline(StandInServer server, String name, long minutes) {
        server.accounts.values().stream().flatMap(account -> account.characters.stream())
                .filter(character -> name.equals(character.name)).findFirst().get().offlineSince -= minutes * 60_000;
    }
}
