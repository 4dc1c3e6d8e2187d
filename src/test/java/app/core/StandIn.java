package app.core;

import app.stub.StandInServer;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import org.mockito.stubbing.Answer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.IntBuffer;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Answers.RETURNS_MOCKS;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Test helper: the client without a window, the stand-in server on a free local port chosen
 * through the {@code server} setting, and the own player logged in through the program's own
 * connection flow (version check, connect, login, creation, selection, name). Shared by the tests
 * that go through ServerConnector: each class starts a new stand-in (fresh), and its tests keep
 * that login unless one of them replaced the client's shared state.
 */
final class StandIn {
    static StandInServer server;
    static int port;
    private static ServerConnector connector;
    private static Player player;
    private static Client second;
    private static List<Object> secondReceived;

    private StandIn() {
    }

    /**
     * A new stand-in and a new login, so that each test class starts from the same state whatever
     * ran before it.
     */
    static synchronized Player fresh() {
        stop();
        return logIn();
    }

    /** The own player named Alpha, in the world of a running stand-in. */
    static synchronized Player logIn() {
        installClient();
        if (connector != null && connector == GameApi.connection && player == GameApi.world.getPlayer() && connector.isConnectionReady()) {
            return player;
        }
        stop();
        try {
            port = freePortPair();
            server = new StandInServer();
            server.start(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("server", "127.0.0.1:" + port);
        connector = GameApi.connection = new ServerConnector();
        // The connector's states and the world are shared statics: start from a fresh client.
        connector.resetVersionState();
        connector.resetConnectState();
        GameApi.world.clearAll(false);
        // The last class's own player goes too, so the waits below see the new one.
        GameApi.world.setPlayer(null);
        GameApi.world.setAccount(null);
        assertEquals("127.0.0.1", connector.getServers().get(0).getHost());

        GameApi.EnchantActions.checkForUpdate();
        await(() -> connector.getVersionState() == VersionState.UP_TO_DATE);

        GameApi.EnchantActions.connect();
        await(() -> connector.getConnectState() == ConnectionState.CONNECTED && connector.isConnectionReady());

        GameApi.EnchantActions.requestCharacters(false);
        await(() -> GameApi.world.getAccount() != null);
        assertTrue(GameApi.world.getAccount().getCharacters().isEmpty());

        GameApi.world.setAccount(null);
        GameApi.EnchantActions.createCharacter(connector.getSelectedServer().getId());
        await(() -> GameApi.world.getAccount() != null);
        LevelInfo character = GameApi.world.getAccount().getCharacters().get(0);
        assertEquals(connector.getSelectedServer().getId(), character.getRank());

        GameApi.EnchantActions.loginCharacter(character.getTitle());
        await(() -> GameApi.world.getPlayer() != null);
        Player own = GameApi.world.getPlayer();
        assertNotNull(own.getBackpack());
        assertTrue(connector.isConnected());

        GameApi.EnchantActions.changeName("Alpha");
        await(() -> "Alpha".equals(own.getName()));
        player = own;
        return own;
    }

    /**
     * Another player named Beta on a plain kryonet client with the game's messages, in the world
     * beside Alpha; returns what Beta receives.
     */
    static synchronized List<Object> secondPlayer() {
        logIn();
        if (secondReceived != null) {
            return secondReceived;
        }
        List<Object> received = new CopyOnWriteArrayList<>();
        Client client = plainClient(received);
        second = client;
        client.sendTCP(new ClientVersionPacket("second", "d2", "0.187"));
        await(() -> received.stream().anyMatch(m -> m instanceof AccountInfo));
        IntPacket create = new IntPacket();
        create.value = 0;
        client.sendTCP(create);
        await(() -> received.stream().anyMatch(m -> m instanceof AccountInfo && !((AccountInfo) m).characters.isEmpty()));
        AccountInfo account = (AccountInfo) received.stream()
                .filter(m -> m instanceof AccountInfo && !((AccountInfo) m).characters.isEmpty()).findFirst().get();
        client.sendTCP(new VersionRequestPacket(account.characters.get(0).externalId, "d2", "0.187"));
        await(() -> received.stream().anyMatch(m -> m instanceof PlayerSnapshot));
        TextSubmitPacket naming = new TextSubmitPacket();
        naming.text = "Beta";
        client.sendTCP(naming);
        await(() -> received.stream().anyMatch(m -> m instanceof TargetNotice && ((TargetNotice) m).success));
        await(() -> GameApi.world.getPlayerByName("Beta") != null);
        secondReceived = received;
        return received;
    }

    /** A plain kryonet client with the game's messages, connected to the stand-in; what it receives goes to the list. */
    static Client plainClient(List<Object> received) {
        Client client = new Client(1_000_000, 70_000, new PacketSerialization(1_000_000, false));
        GamePackets.register(client);
        client.addListener(new Listener() {
            @Override
            public void received(Connection connection, Object message) {
                received.add(message);
            }
        });
        client.start();
        try {
            client.connect(5000, "127.0.0.1", port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return client;
    }

    /**
     * Waits until every message the server sent so far has been handled: the handlers run one
     * message after another, and the reply to a request sent now comes after them.
     */
    static void settle() {
        GameApi.world.setRankings(null);
        GameApi.EnchantActions.refreshServers();
        await(() -> GameApi.world.getRankings() != null);
    }

    /**
     * Kills creatures of that kind with spells until the condition holds (a cast takes 10 of the kind's hp):
     * each dead target is dropped by the client, and a live one of the kind is targeted next. The
     * casts are paced to fit the link's buffer.
     */
    static void hunt(Monster kind, BooleanSupplier done) {
        Player player = GameApi.world.getPlayer();
        long end = System.currentTimeMillis() + 60000;
        while (!holds(done)) {
            assertTrue(System.currentTimeMillis() < end, "not done hunting");
            Character target = player.getTarget();
            if (target == null || target.isDead() || target.isRemoved()) {
                GameApi.world.getEntitiesById().values().stream()
                        .filter(c -> c.getType() == kind && !c.isDead() && !c.isRemoved()).findFirst()
                        .ifPresent(player::setTarget);
            }
            GameApi.EnchantActions.castAbility(Equipment.values()[0], null, null, true);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Sends a message as Beta. */
    static void sendAsSecond(Object message) {
        secondPlayer();
        second.sendTCP(message);
    }

    /**
     * Polls until the condition holds, failing after 30 seconds. The client's handlers run on the
     * network thread here and rebuild lists and states in place, so a read that meets one half
     * rebuilt is made again.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!holds(condition)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (IndexOutOfBoundsException | ConcurrentModificationException | NullPointerException e) {
            return false;
        }
    }

    /** Ends the connections and the server. */
    static synchronized void stop() {
        if (second != null) {
            second.stop();
        }
        second = null;
        secondReceived = null;
        if (server != null) {
            server.stop();
        }
        ServerConnector old = connector;
        if (old != null) {
            old.disconnect();
            // No late message of the old link may reach the next login's player.
            await(() -> !old.isConnectionReady());
        }
        connector = null;
        player = null;
        server = null;
    }

    /** The libGDX statics the client's handlers reach, without a window. */
    static void installClient() {
        GdxNativesLoader.load();
        Application app = mock(Application.class);
        when(app.getPreferences(anyString())).thenReturn(CharacterSelectScreenTest.noStoredSettings());
        // Messages for the UI thread run at once.
        doAnswer(call -> {
            ((Runnable) call.getArgument(0)).run();
            return null;
        }).when(app).postRunnable(any(Runnable.class));
        Gdx.app = app;
        // A GL whose shaders compile and link, for the sprites of arriving players.
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        Answer<Void> ok = call -> {
            int name = call.getArgument(1);
            ((IntBuffer) call.getArgument(2)).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        };
        doAnswer(ok).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(ok).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = mock(Graphics.class);
        Gdx.files = new Lwjgl3Files();
        // Sprites are refreshed as players and creatures arrive: empty atlases, a one-pixel texture.
        AssetManager assets = mock(AssetManager.class);
        when(assets.get(anyString(), any(Class.class))).thenAnswer(call -> {
            Class<?> type = call.getArgument(1);
            if (type == TextureAtlas.class) {
                return new TextureAtlas();
            }
            return type == Texture.class ? new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888)) : mock(type, RETURNS_MOCKS);
        });
        GameApi.world.setAssetManager(assets);
    }

    /** A free port whose next port (the version port) is free too. */
    static int freePortPair() throws IOException {
        for (int i = 0; i < 20; i++) {
            try (ServerSocket first = new ServerSocket(0)) {
                int free = first.getLocalPort();
                try (ServerSocket next = new ServerSocket(free + 1)) {
                    return free;
                } catch (IOException ignored) {
                }
            }
        }
        throw new IOException("no free port pair");
    }
}
