package app.core;

import app.stub.StandInServer;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.assets.AssetManager;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.stubbing.Answer;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Answers.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * The client's connector against the stand-in server on this machine, chosen through the
 * {@code server} setting: version check, connect, login, character creation and selection; then
 * requests the stand-in answers (shop, bank, chat, party, market) changing the client's state.
 */
class ServerConnectorTest {
    private static StandInServer server;
    private static int port;
    private static boolean loggedIn;
    private static Client second;
    private static List<Object> secondReceived;

    @BeforeAll
    static void startServer() throws IOException {
        GdxNativesLoader.load();
        Application app = mock(Application.class);
        when(app.getPreferences(anyString())).thenReturn(mock(Preferences.class));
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

        port = freePortPair();
        server = new StandInServer();
        server.start(port);
        System.setProperty("server", "127.0.0.1:" + port);
        GameApi.connection = new ServerConnector();
        // The connector's states and the world are shared statics: start from a fresh client.
        GameApi.connection.resetVersionState();
        GameApi.connection.resetConnectState();
        GameApi.world.clearAll(false);
        GameApi.world.setAccount(null);
    }

    @AfterAll
    static void stopServer() {
        GameApi.connection.disconnect();
        if (second != null) {
            second.stop();
        }
        server.stop();
        System.clearProperty("server");
    }

    @Test
    void logsInCreatesAndSelectsACharacter() {
        logIn();
    }

    /** The version check, connect, login, creation and selection, once for all tests. */
    private static synchronized void logIn() {
        if (loggedIn) {
            return;
        }
        ServerConnector connector = GameApi.connection;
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
        Player player = GameApi.world.getPlayer();
        assertNotNull(player.getBackpack());
        assertTrue(connector.isConnected());
        loggedIn = true;
    }

    @Test
    void buyingAtAShopTakesThePriceAndFillsTheBackpack() {
        logIn();
        Player player = GameApi.world.getPlayer();
        long money = player.getMoney();
        Item potion = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.HEALTH).findFirst().get();
        GameApi.EnchantActions.buy(ItemKind.fromId(NpcType.DAVE.id), potion, 15, 2);
        await(() -> player.getMoney() == money - 30);
        await(() -> player.getBackpack().getInventoryItems().stream().anyMatch(badge -> badge.getItem() == potion && badge.getCount() == 2));

        // More than the gold left buys nothing.
        long bank = player.getBankMoney();
        GameApi.EnchantActions.buy(ItemKind.fromId(NpcType.DAVE.id), potion, money, 1);
        GameApi.EnchantActions.depositGold(10, NpcType.DAVE.id);
        await(() -> player.getBankMoney() == bank + 10);
        assertEquals(money - 40, player.getMoney());
    }

    @Test
    void chatAndPartyInvitationsReachTheOtherPlayer() throws IOException {
        logIn();
        List<Object> received = secondPlayer();

        GameApi.EnchantActions.sendPublic(GameApi.world.getPlayer(), "hello");
        await(() -> received.stream().anyMatch(m -> m instanceof MessageNotice && "hello".equals(((MessageNotice) m).text)
                && "Alpha".equals(((MessageNotice) m).senderName)));

        await(() -> GameApi.world.getPlayerByName("Beta") != null);
        GameApi.EnchantActions.inviteToParty(GameApi.world.getPlayer(), GameApi.world.getPlayerByName("Beta"));
        await(() -> received.stream().anyMatch(m -> m instanceof PartyUpdate && ((PartyUpdate) m).invitedNames.contains("Beta")));
    }

    @Test
    void aMarketOfferIsListedForOthers() throws IOException {
        logIn();
        List<Object> received = secondPlayer();
        Player player = GameApi.world.getPlayer();
        GameApi.EnchantActions.depositGold(500, NpcType.DAVE.id);
        await(() -> player.getBankMoney() >= 500);
        long bank = player.getBankMoney();
        Item potion = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.HEALTH).findFirst().get();
        GameApi.EnchantActions.createOffer(true, 2, 100, potion, NpcType.DAVE);
        // The buy offer holds its gold and the 1% tax.
        await(() -> player.getBankMoney() == bank - 202);

        ItemTaskPacket ask = new ItemTaskPacket();
        ask.itemId = potion.id;
        second.sendTCP(ask);
        await(() -> received.stream().anyMatch(m -> m instanceof MarketOffers && ((MarketOffers) m).offers.stream()
                .anyMatch(offer -> offer.buy && offer.amount == 2 && offer.price == 100 && "Alpha".equals(offer.owner))));
    }

    /**
     * The own player named Alpha, and another player named Beta on a plain kryonet client with the
     * game's messages, in the world; returns what Beta receives.
     */
    private static synchronized List<Object> secondPlayer() throws IOException {
        if (secondReceived != null) {
            return secondReceived;
        }
        GameApi.EnchantActions.changeName("Alpha");
        await(() -> "Alpha".equals(GameApi.world.getPlayer().getName()));
        String name = "Beta";
        List<Object> received = new CopyOnWriteArrayList<>();
        Client client = new Client(1_000_000, 70_000, new PacketSerialization(1_000_000, false));
        second = client;
        GamePackets.register(client);
        client.addListener(new Listener() {
            @Override
            public void received(Connection connection, Object message) {
                received.add(message);
            }
        });
        client.start();
        client.connect(5000, "127.0.0.1", port);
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
        naming.text = name;
        client.sendTCP(naming);
        await(() -> received.stream().anyMatch(m -> m instanceof TargetNotice && ((TargetNotice) m).success));
        secondReceived = received;
        return received;
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A free port whose next port (the version port) is free too. */
    private static int freePortPair() throws IOException {
        for (int i = 0; i < 20; i++) {
            try (ServerSocket first = new ServerSocket(0)) {
                int port = first.getLocalPort();
                try (ServerSocket second = new ServerSocket(port + 1)) {
                    return port;
                } catch (IOException ignored) {
                }
            }
        }
        throw new IOException("no free port pair");
    }
}
