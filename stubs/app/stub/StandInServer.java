package app.stub;

import app.core.AccountInfo;
import app.core.CharacterEntry;
import app.core.ClientVersionPacket;
import app.core.ConnectedNotice;
import app.core.DisconnectNotice;
import app.core.GamePackets;
import app.core.GameServer;
import app.core.IdleNotice;
import app.core.IntPacket;
import app.core.LoginNotice;
import app.core.PacketSerialization;
import app.core.RegionServerList;
import app.core.RelogNotice;
import app.core.RetryNotice;
import app.core.ServerConnector;
import app.core.ServerFailure;
import app.core.TimedMessage;
import app.core.VersionRequestPacket;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.solnovex.network.VersionCheckingEvents;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN GAME SERVER, not the game's real server (which cannot be had here). A plain kryonet
 * server on this machine that lets the client run: it registers the client's own message classes
 * (GamePackets.register), pushes its version on the version port (game port + 1), keeps accounts,
 * characters and the world in memory, and answers each request the client sends with the message
 * the client's handlers read. It grants no purchase of real money.
 * <p>
 * Some requests change state that no message of the protocol carries back, so the client can't
 * show it; the stand-in keeps it per character and uses it itself: war mode (two players in war
 * mode attack each other without a mark or a frag), receiving death messages (who died is sent
 * only to those who receive them), forced diagonal movement (the walk paths step diagonally),
 * owned outfits and mounts (event outfits and gem purchases; an addon needs its outfit; only an
 * owned outfit is worn), the guild badge,
 * the exp boost (doubling kill experience), the hunting assistant and blessing. The two options,
 * the carpet passes and a bought name change reach the client when it enters (PlayerFlag,
 * PlayerCount, ToggleUpdate). A bot report (warned, punished, detection off) has no reply in the
 * client: the stand-in asks a captcha in the chat, answered with /rc.
 * <p>
 * Sessions end as the client's screens tell: a ban or a shutdown with ServerFailure (its title and
 * text), a second login of the account with DisconnectNotice to the older client (true when it was
 * another character), offline training with OfflineNotice, a character idle for
 * {@code standin.idleSeconds} (900) with IdleNotice; each time the stand-in closes the link. A
 * character login past {@code standin.maxPlayers} in the world gets RetryNotice, one of a character
 * the account doesn't have RelogNotice, a request before the account's login LoginNotice. Settings
 * (system properties) for the messages no situation of the stand-in calls for: {@code
 * standin.notice=Header|Body} answers each account's first login with that TimedMessage, {@code
 * standin.atLogin=ConnectedNotice} (or LoginNotice, RelogNotice) its next one with that message.
 * <p>
 * Start: {@code java -cp <classpath> app.stub.StandInServer <port>}; point the client at it with
 * {@code -Dserver=127.0.0.1:<port>}. Started with that setting itself (more {@code ,host:port}
 * entries for more of the game's servers), it serves each server listed there on its port.
 * The setting {@code -Dgm=Name1,Name2} names its GM characters: only they may use the GM commands.
 */
public class StandInServer {
    /** Characters per account; the client offers the create row below this count. */
    static final int MAX_CHARACTERS = 6;

    private final Server versionServer;
    private final Server gameServer;
    /** Accounts by the client key of the login: the same for every game server of this stand-in. */
    final Map<String, Account> accounts;
    /**
     * The game servers this stand-in serves, as the game lists them (the setting server), each on
     * its own port with its own world: a character changes server between them.
     */
    final List<GameServer> servers;
    /** The session of each game connection, by connection id. */
    final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    final World world = new World(this);
    private final AtomicInteger nextCharacter;
    /** The names of the GM characters (the setting gm). */
    private final List<String> gameMasters = Arrays.asList(System.getProperty("gm", "").split(","));
    /** The game port, once started. */
    int port;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "StandInTick");
        thread.setDaemon(true);
        return thread;
    });

    /** One account: its name and characters. */
    static class Account {
        final String name;
        long gems;
        /** The logins answered with a message of the settings instead of the character list. */
        int notices;
        final List<GameCharacter> characters = new ArrayList<>();

        Account(String name) {
            this.name = name;
        }
    }

    /** The state of one connection: the account logged in and the character played. */
    static class Session {
        final Connection connection;
        Account account;
        GameCharacter character;
        /** When the client last sent a request (kryonet's keep-alives and pings don't count). */
        long lastRequest = System.currentTimeMillis();

        Session(Connection connection) {
            this.connection = connection;
        }

        int id() {
            return connection.getID();
        }
    }

    public StandInServer() {
        this(new ConcurrentHashMap<>(), new ArrayList<>(), new AtomicInteger(1));
    }

    /** Another game server of the same stand-in: it has the same accounts and characters. */
    public StandInServer(StandInServer other) {
        this(other.accounts, other.servers, other.nextCharacter);
    }

    private StandInServer(Map<String, Account> accounts, List<GameServer> servers, AtomicInteger nextCharacter) {
        this.accounts = accounts;
        this.servers = servers;
        this.nextCharacter = nextCharacter;
        versionServer = new Server(16384, 2048, new PacketSerialization(200, true));
        VersionCheckingEvents.configureEvents(versionServer);
        versionServer.addListener(new Listener() {
            @Override
            public void connected(Connection connection) {
                connection.sendTCP(new VersionCheckingEvents.VersionCheckRequest(RegionServerList.versionName));
            }
        });

        gameServer = new Server(4_000_000, 70_000, new PacketSerialization(1_000_000, false));
        GamePackets.register(gameServer);
        gameServer.addListener(new Listener() {
            @Override
            public void connected(Connection connection) {
                // The client drops a link that is silent for a second.
                connection.setKeepAliveTCP(400);
                sessions.put(connection.getID(), new Session(connection));
            }

            @Override
            public void disconnected(Connection connection) {
                Session session = sessions.remove(connection.getID());
                if (session != null && session.character != null) {
                    world.leave(session);
                }
            }

            @Override
            public void received(Connection connection, Object message) {
                Session session = sessions.get(connection.getID());
                if (session != null && !(message instanceof FrameworkMessage)) {
                    synchronized (StandInServer.this) {
                        session.lastRequest = System.currentTimeMillis();
                        handle(session, message);
                    }
                }
            }
        });
    }

    public void start(int port) throws IOException {
        this.port = port;
        // The melee round and the idle check, once a second.
        ticker.scheduleAtFixedRate(() -> {
            synchronized (StandInServer.this) {
                world.requests.tick();
                long idleSince = System.currentTimeMillis() - Long.getLong("standin.idleSeconds", 900) * 1000;
                for (Session session : sessions.values()) {
                    if (session.character != null && session.lastRequest < idleSince) {
                        sendAway(session, new IdleNotice());
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
        versionServer.start();
        versionServer.bind(port + 1);
        gameServer.start();
        gameServer.bind(port);
    }

    /** Runs the task on the tick thread, under the server's lock, after the given minutes. */
    void later(Runnable task, long minutes) {
        ticker.schedule(() -> {
            synchronized (StandInServer.this) {
                task.run();
            }
        }, minutes, TimeUnit.MINUTES);
    }

    public void stop() {
        ticker.shutdownNow();
        gameServer.stop();
        versionServer.stop();
    }

    void handle(Session session, Object message) {
        if (message instanceof ClientVersionPacket) {
            ClientVersionPacket login = (ClientVersionPacket) message;
            // The device key stays with the machine; the client key is new on every run.
            String key = login.deviceKey != null ? login.deviceKey : login.clientKey;
            session.account = accounts.computeIfAbsent(String.valueOf(key), k -> new Account("Account" + (accounts.size() + 1)));
            List<Object> notices = loginNotices();
            session.connection.sendTCP(session.account.notices < notices.size() ? notices.get(session.account.notices++) : accountInfo(session.account));
        } else if (session.account == null) {
            // A request before the account logged in: the client is asked to log in.
            session.connection.sendTCP(new LoginNotice());
        } else if (message instanceof IntPacket) {
            // A new character has no name yet; the player chooses it in the game.
            if (session.account.characters.size() < MAX_CHARACTERS) {
                GameCharacter character = new GameCharacter("c" + nextCharacter.getAndIncrement(), ((IntPacket) message).value);
                world.requests.notify(character, "Welcome", "Choose a name, then visit the NPCs around you.");
                session.account.characters.add(character);
            }
            session.connection.sendTCP(accountInfo(session.account));
        } else if (message instanceof VersionRequestPacket) {
            String externalId = ((VersionRequestPacket) message).externalId;
            GameCharacter chosen = session.account.characters.stream().filter(c -> c.externalId.equals(externalId)).findFirst().orElse(null);
            long playing = sessions.values().stream().filter(other -> other.character != null && other.account != session.account).count();
            if (chosen == null) {
                // The account has no such character: the login failed.
                session.connection.sendTCP(new RelogNotice());
            } else if (session.character != null) {
                // A character already plays on this link: the request changes nothing.
            } else if (chosen.bannedUntil > System.currentTimeMillis()) {
                sendAway(session, banned(chosen));
            } else if (playing >= Integer.getInteger("standin.maxPlayers", Integer.MAX_VALUE)) {
                session.connection.sendTCP(new RetryNotice());
            } else {
                // An account plays one character at a time: its older client is sent away.
                for (Session other : sessions.values()) {
                    if (other != session && other.account == session.account && other.character != null) {
                        sendAway(other, new DisconnectNotice(other.character != chosen));
                    }
                }
                session.character = chosen;
                world.enter(session);
            }
        } else if (session.character != null) {
            world.handle(session, message);
        }
    }

    /** Ends a session: the notice that tells the client why, then the link is closed. */
    void sendAway(Session session, Object notice) {
        session.connection.sendTCP(notice);
        session.connection.close();
    }

    static ServerFailure banned(GameCharacter character) {
        return new ServerFailure("Banned", "This character is banned " + (character.bannedUntil == Long.MAX_VALUE ? "for good"
                : "until " + new Date(character.bannedUntil)) + (character.banReason != null ? ": " + character.banReason : "") + ".");
    }

    /** The messages the settings standin.notice and standin.atLogin give each account's first logins. */
    private static List<Object> loginNotices() {
        List<Object> notices = new ArrayList<>();
        String notice = System.getProperty("standin.notice");
        if (notice != null) {
            TimedMessage timed = new TimedMessage(System.currentTimeMillis(), notice);
            String[] text = notice.split("\\|", 2);
            timed.header = text[0];
            timed.body = text.length > 1 ? text[1] : "";
            notices.add(timed);
        }
        String atLogin = System.getProperty("standin.atLogin", "");
        notices.add(atLogin.equals("ConnectedNotice") ? new ConnectedNotice() : atLogin.equals("LoginNotice") ? new LoginNotice()
                : atLogin.equals("RelogNotice") ? new RelogNotice() : null);
        notices.remove(null);
        return notices;
    }

    static AccountInfo accountInfo(Account account) {
        AccountInfo info = new AccountInfo();
        info.name = account.name;
        info.characters = new ArrayList<>();
        for (GameCharacter character : account.characters) {
            CharacterEntry entry = new CharacterEntry();
            entry.name = character.name;
            entry.externalId = character.externalId;
            entry.classCode = character.classCode;
            entry.level = character.level;
            entry.serverId = character.serverId;
            entry.outfitType = character.outfitId;
            entry.addon1 = character.outfitAddons[0];
            entry.addon2 = character.outfitAddons[1];
            entry.red = character.tint[0];
            entry.green = character.tint[1];
            entry.blue = character.tint[2];
            entry.alpha = character.tint[3];
            info.characters.add(entry);
        }
        return info;
    }

    /** Sends to every session in the world but the given one (null: to all). */
    void broadcast(Session except, Object message) {
        for (Session other : sessions.values()) {
            if (other != except && other.character != null) {
                other.connection.sendTCP(message);
            }
        }
    }

    boolean isGameMaster(GameCharacter character) {
        return gameMasters.stream().anyMatch(name -> !character.name.isEmpty() && name.trim().equalsIgnoreCase(character.name));
    }

    Session findByName(String name) {
        for (Session other : sessions.values()) {
            if (other.character != null && other.character.name.equalsIgnoreCase(String.valueOf(name))) {
                return other;
            }
        }
        return null;
    }

    /**
     * Serves the game's servers that the setting server lists (as the game reads it), each on its
     * port; without the setting, one server on the given port.
     */
    public static void main(String[] args) throws IOException {
        List<GameServer> games = System.getProperty("server") != null ? new ServerConnector().getServers() : Collections.singletonList(
                new GameServer(0, "127.0.0.1", null, "Custom", "CU", args.length > 0 ? Integer.parseInt(args[0]) : 54557, true, true));
        StandInServer first = new StandInServer();
        first.servers.addAll(games);
        for (GameServer game : games) {
            (game == games.get(0) ? first : new StandInServer(first)).start(game.getPort());
            System.out.println("Stand-in game server " + game.getName() + ": game port " + game.getPort() + ", version port " + (game.getPort() + 1));
        }
    }
}
