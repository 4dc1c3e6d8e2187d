/*
 * Each test builds a CharacterSelectScreen with a mocked Label and Stage put into its private
 * fields by reflection. connectorFor points GameApi.connection at a port on this machine, and
 * renderUntil calls render in a loop until a connector state is reached. Status texts are checked
 * on the mocked label, a click is run by invoking the private processPendingActions, and tearDown
 * closes the connector and any server a test started. Two tests call the private list-building
 * methods directly against a running StandIn server, and noStoredSettings also serves other tests
 * as an empty Preferences.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import app.stub.StandInServer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.kotcrab.vis.ui.VisUI;
import com.solnovex.network.VersionCheckingEvents;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.Answers;

/**
 * Drives CharacterSelectScreen's per-frame state machine (render) through the version check and the
 * connection states of the client's own connector, against the stand-in server on this machine (or
 * a version port that reports another version, or none at all).
 */
class CharacterSelectScreenTest {

    /**
     * Mocked, so the tests read the texts the screen sets through verify.
     */
    private Label status;
    private CharacterSelectScreen screen;
    private StandInServer standIn;
    /**
     * A bare version server for tests that control which version, if any, is sent.
     */
    private Server versionPort;

    @BeforeEach
    void setUp() throws Exception {
        StandIn.installClient();
        // No account yet: the character list waits for it.
        GameApi.world.setAccount(null);
        screen = new CharacterSelectScreen();
        status = mock(Label.class);
        Stage stage = mock(Stage.class);
        when(stage.getViewport()).thenReturn(mock(GameViewport.class));
        set("statusLabel", status);
        set("stage", stage);
    }

    @AfterEach
    void tearDown() {
        // Each test leaves a connector behind; it is closed before any server is stopped.
        GameApi.connection.disconnect();
        // Null when the test started none or already stopped its server.
        if (standIn != null) {
            standIn.stop();
        }
        if (versionPort != null) {
            versionPort.stop();
        }
    }

    /** The client's own connector, pointed at this machine's port (its version port above it). */
    private static void connectorFor(int port) {
        // Set before the connector is built; the tests bind the version port at port + 1.
        System.setProperty("server", "127.0.0.1:" + port);
        GameApi.connection = new ServerConnector();
        // Both states are reset, so the check and the connect start from the beginning on the
        // first frame.
        GameApi.connection.resetVersionState();
        GameApi.connection.resetConnectState();
    }

    /** Frames, as the game draws them, until the condition holds. */
    private void renderUntil(BooleanSupplier condition) {
        // At most 30 seconds of frames before the test fails.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // 0.016 seconds is one frame at about 60 frames per second.
            screen.render(0.016f);
            try {
                // A short pause lets the network threads move on between frames.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the thread still reports it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Preferences in memory, empty at first: a read returns what was put, else the default the
     * caller passes (the settings put their defaults before they read).
     */
    static Preferences noStoredSettings() {
        Map<Object, Object> stored = new HashMap<>();
        // Every call on this mock goes through the answer below, so puts and gets share the map.
        return mock(Preferences.class, inv -> {
            String name = inv.getMethod().getName();
            // Any two-argument put stores the pair and returns the mock, so chained puts keep
            // working.
            if (name.startsWith("put") && inv.getArguments().length == 2) {
                stored.put(inv.getArgument(0), inv.getArgument(1));
                return inv.getMock();
            }
            if (name.equals("contains")) {
                return stored.containsKey(inv.getArgument(0));
            }
            // A stored key wins over any default: after putInteger("volume", 7),
            // getInteger("volume", 5) gives 7.
            if (name.startsWith("get") && inv.getArguments().length > 0 && stored.containsKey(inv.getArgument(0))) {
                return stored.get(inv.getArgument(0));
            }
            // Otherwise a get with a default returns it, so getInteger("volume", 5) gives 5 on an
            // empty store; other methods returning Preferences give the mock, and the rest
            // Mockito's defaults, such as 0, false or null for a one-argument get.
            return name.startsWith("get") && inv.getArguments().length > 1 ? inv.getArgument(1)
                    : inv.getMethod().getReturnType() == Preferences.class ? inv.getMock() : Answers.RETURNS_DEFAULTS.answer(inv);
        });
    }

    private void set(String name, Object value) throws Exception {
        Class<?> c = screen.getClass();
        // Walks from the screen's class up through its superclasses so inherited fields are found
        // too; a name found nowhere ends in a NullPointerException once getSuperclass returns
        // null.
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(screen, value);
                return;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    /** What a click on the stage runs. */
    private void click() throws Exception {
        // processPendingActions is private, so it is called by reflection.
        Method m = CharacterSelectScreen.class.getDeclaredMethod("processPendingActions");
        m.setAccessible(true);
        m.invoke(screen);
    }

    @Test
    void versionCheckStartsAndAFailureIsRetriedOnClick() throws Exception {
        // Nothing listens there: the version check fails.
        connectorFor(StandIn.freePortPair());
        // The first frame starts the version check and shows the connecting text.
        screen.render(0.016f);
        verify(status).setText("Connecting to the Server...");
        // Frames continue until the connector reports the failed check.
        renderUntil(() -> GameApi.connection.getVersionState() == VersionState.FAILED);
        // One frame more, so the screen shows the text for the state just reached.
        screen.render(0.016f);
        verify(status).setText("Failed to retrieve info from the server.\nClick to try again.");
        // A failed check starts no connect.
        assertNotEquals(ConnectionState.CONNECTING, GameApi.connection.getConnectState());

        click();
        // The click starts the check again, leaving FAILED.
        assertNotEquals(VersionState.FAILED, GameApi.connection.getVersionState());
    }

    @Test
    void aVersionPortThatReportsNothingFailsTheCheck() throws Exception {
        int port = StandIn.freePortPair();
        // The version link is accepted and kept, but no version comes.
        versionPort = new Server(16384, 2048, new PacketSerialization(200, true));
        // configureEvents registers the version packets on this server.
        VersionCheckingEvents.configureEvents(versionPort);
        versionPort.start();
        // port + 1, where connectorFor's connector looks for the version.
        versionPort.bind(port + 1);
        connectorFor(port);
        // With no version coming, the check ends in FAILED.
        renderUntil(() -> GameApi.connection.getVersionState() == VersionState.FAILED);
    }

    @Test
    void connectionRunsThroughItsStatesOnceTheVersionIsCurrent() throws Exception {
        int port = StandIn.freePortPair();
        // A full StandInServer on the game port, so the check and the connect both succeed.
        standIn = new StandInServer();
        standIn.start(port);
        connectorFor(port);
        // Version check, connect, then the character list is asked for on the new link.
        renderUntil(() -> GameApi.world.getAccount() != null);
        // "Loading..." is shown at some frame on the way.
        verify(status, atLeastOnce()).setText("Loading...");
        assertInstanceOf(Account.class, GameApi.world.getAccount());

        // The link lost (the next frame comes once the client has seen it), the next connect fails:
        // click to try again.
        standIn.stop();
        // Null so tearDown does not stop it a second time.
        standIn = null;
        StandIn.await(() -> !GameApi.connection.isConnectionReady());
        renderUntil(() -> GameApi.connection.getConnectState() == ConnectionState.FAILED);
        // One frame more shows the text for FAILED.
        screen.render(0.016f);
        verify(status).setText("Failed to connect to the server.\nClick to try again.");
        click();
        // The click starts another connect.
        assertNotEquals(ConnectionState.FAILED, GameApi.connection.getConnectState());
    }

    @Test
    void theListPaintsACharacterInItsWornTint() throws Exception {
        // A new server and login; own is the logged-in player.
        Player own = StandIn.fresh();
        Color worn = new Color(0.25f, 0.5f, 0.75f, 1f);
        own.getEquipment().set(worn);
        // Sends the worn colour to the server; the wait passes when it comes back on the
        // appearance.
        GameApi.EnchantActions.sendOutfit(own);
        StandIn.await(() -> worn.equals(own.getAppearance().getColor()));
        // Account cleared, so the wait below ends on a list built after the colour change.
        GameApi.world.setAccount(null);
        GameApi.EnchantActions.requestCharacters(false);
        StandIn.await(() -> GameApi.world.getAccount() != null);
        // A preview of a blank player, which createPreviewActor paints from the list entry.
        PlayerPreview preview = new PlayerPreview(new Player());
        set("characterPreview", preview);
        Method paint = CharacterSelectScreen.class.getDeclaredMethod("createPreviewActor", LevelInfo.class);
        paint.setAccessible(true);
        paint.invoke(screen, GameApi.world.getAccount().getCharacters().get(0));
        // The preview's player now carries the colour from the list entry.
        assertEquals(worn, preview.getOwner().getPlayer().getEquipment());
        // Stops the server this test started.
        StandIn.stop();
    }

    @Test
    void aRebuiltListFreesThePreviewsOfItsOldRows() throws Exception {
        StandIn.fresh();
        GameApi.world.setAccount(null);
        GameApi.EnchantActions.requestCharacters(false);
        StandIn.await(() -> GameApi.world.getAccount() != null);
        // A real skin from the classpath, as the window and VisUI need one.
        Skin skin = new Skin(Gdx.files.classpath("skin/vis/skin.json"), new TextureAtlas(Gdx.files.classpath("skin/vis/skin.atlas")));
        // VisUI is loaded once per JVM, so a later test in the same run skips the load.
        if (!VisUI.isLoaded()) {
            VisUI.load(skin);
        }
        set("skin", skin);
        set("listTable", new Table());
        set("scrollPane", new ScrollPane(null));
        set("charWindow", new Window("", skin));
        Method build = CharacterSelectScreen.class.getDeclaredMethod("buildCharacterList");
        build.setAccessible(true);
        build.invoke(screen);
        // The first build has no old rows, so no framebuffer is deleted.
        verify(Gdx.gl20, never()).glDeleteFramebuffer(anyInt());
        // The one character's image from the first list is freed by the second.
        build.invoke(screen);
        // Exactly one delete, for the one character of the first list.
        verify(Gdx.gl20).glDeleteFramebuffer(anyInt());
        StandIn.stop();
    }

    @Test
    void anOutdatedClientIsSentToTheUpdateScreen() throws Exception {
        int port = StandIn.freePortPair();
        // A version port that reports another version than the client's.
        versionPort = new Server(16384, 2048, new PacketSerialization(200, true));
        VersionCheckingEvents.configureEvents(versionPort);
        versionPort.addListener(new Listener() {
            @Override
            public void connected(Connection connection) {
                // Answers every new link with version "0.1", which is not the client's.
                connection.sendTCP(new VersionCheckingEvents.VersionCheckRequest("0.1"));
            }
        });
        versionPort.start();
        versionPort.bind(port + 1);
        connectorFor(port);
        // MainGame keeps the queued screen in a private field named screen.
        Field next = MainGame.class.getDeclaredField("screen");
        next.setAccessible(true);
        renderUntil(() -> GameApi.connection.getVersionState() == VersionState.MUST_UPDATE);
        // One frame more lets the screen act on MUST_UPDATE.
        screen.render(0.016f);
        assertInstanceOf(UpdateScreen.class, next.get(MainGame.getInstance()));
        // An outdated client starts no connect.
        assertNotEquals(ConnectionState.CONNECTING, GameApi.connection.getConnectState());
        // Clears the queued screen so later tests start without it.
        MainGame.getInstance().setNextScreen(null);
    }
}
