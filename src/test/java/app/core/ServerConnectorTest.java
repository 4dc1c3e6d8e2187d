package app.core;

import app.stub.StandInServer;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * The client's connector against the stand-in server on this machine, chosen through the
 * {@code server} setting: version check, connect, login, character creation and selection.
 */
class ServerConnectorTest {
    private static StandInServer server;

    @BeforeAll
    static void startServer() throws IOException {
        Application app = mock(Application.class);
        when(app.getPreferences(anyString())).thenReturn(mock(Preferences.class));
        // Messages for the UI thread run at once.
        doAnswer(call -> {
            ((Runnable) call.getArgument(0)).run();
            return null;
        }).when(app).postRunnable(any(Runnable.class));
        Gdx.app = app;

        int port = freePortPair();
        server = new StandInServer();
        server.start(port);
        System.setProperty("server", "127.0.0.1:" + port);
        GameApi.connection = new ServerConnector();
    }

    @AfterAll
    static void stopServer() {
        GameApi.connection.disconnect();
        server.stop();
        System.clearProperty("server");
    }

    @Test
    void logsInCreatesAndSelectsACharacter() {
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
