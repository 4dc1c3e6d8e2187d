/*
 * Logs the same character in repeatedly within one run. logIn closes the first link, starts a
 * second StandInServer built on StandIn.server on another port, and points the server property at
 * both. It then makes a new ServerConnector, through which each test reconnects with logInAgain.
 * The tests share that connector and character, so a server change or option set in one stays in
 * effect for the next.
 */
package app.core;

import app.stub.Kept;
import app.stub.StandInServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.io.UncheckedIOException;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * What a character keeps from one login to the next, on its server or another: the game's custom
 * server and its Global server both point at this machine (the setting server with two entries),
 * served by one stand-in.
 */
class LoggingInAgainTest {
    private static StandInServer global;
    private static ServerConnector connector;
    /**
     * Title of the account's first character, logged in every time.
     */
    private static String character;

    @BeforeAll
    static void logIn() throws IOException {
        StandIn.fresh();
        character = GameApi.world.getAccount().getCharacters().get(0).getTitle();
        ServerConnector first = GameApi.connection;
        first.disconnect();
        // The old link must be closed before the new connector replaces it.
        await(() -> !first.isConnectionReady());
        global = new StandInServer(StandIn.server);
        int port = StandIn.freePortPair();
        global.start(port);
        // Set before the ServerConnector is built, so its server list holds these two entries; the
        // tests take the custom one at index 0 and the other at 1.
        System.setProperty("server", "127.0.0.1:" + StandIn.port + ",127.0.0.1:" + port);
        connector = GameApi.connection = new ServerConnector();
        Kept.serve(StandIn.server, connector.getServers());
        logInAgain();
    }

    @AfterAll
    static void stop() {
        // Stopped in reverse order of start.
        connector.disconnect();
        global.stop();
        StandIn.stop();
    }

    /** The character enters again over a new link to the selected server, as the character list does it. */
    private static Player logInAgain() {
        // MainGame drops the world once the link is gone.
        GameApi.world.setPlayer(null);
        GameApi.world.setLoading(false);
        // Reset so the CONNECTED state in the wait comes from this connect.
        connector.resetConnectState();
        GameApi.EnchantActions.connect();
        await(() -> connector.getConnectState() == ConnectionState.CONNECTED && connector.isConnectionReady());
        // Cleared so the wait sees the new character list arrive.
        GameApi.world.setAccount(null);
        GameApi.EnchantActions.requestCharacters(false);
        await(() -> GameApi.world.getAccount() != null);
        GameApi.EnchantActions.loginCharacter(character);
        await(() -> GameApi.world.getPlayer() != null);
        return GameApi.world.getPlayer();
    }

    private static int serverOfTheCharacter() {
        // The character's server id, read from the first character's getRank.
        return GameApi.world.getAccount().getCharacters().get(0).getRank();
    }

    @Test
    void aCharacterChangesToAnotherServerAndComesBack() {
        GameServer custom = connector.getServers().get(0);
        GameServer other = connector.getServers().get(1);
        // Changing the server drops the link; logging in again on the other server must then
        // record that server's id.
        GameApi.EnchantActions.changeServer(other, null);
        await(() -> connector.getSelectedServer() == other && !connector.isConnectionReady());
        logInAgain();
        assertEquals(other.getId(), serverOfTheCharacter());

        GameApi.EnchantActions.changeServer(custom, null);
        await(() -> connector.getSelectedServer() == custom && !connector.isConnectionReady());
        logInAgain();
        assertEquals(custom.getId(), serverOfTheCharacter());
    }

    @Test
    void theOptionsCheckboxesShowTheChoiceAfterLoggingInAgain() {
        GameApi.EnchantActions.setForceDiagonalMovement(true);
        GameApi.EnchantActions.setReceiveDeathMessages(false);
        // settle so the server holds both choices before the restart.
        StandIn.settle();
        GameApi.EnchantActions.restart();
        Player again = logInAgain();
        await(() -> again.isForceDiagonalMovement() && !again.isReceivingDeathMessages());
    }

    @Test
    void aBoughtNameChangeLetsANamedCharacterRenameOnce() {
        Player player = GameApi.world.getPlayer();
        // Not allowed to rename before the offer is bought.
        assertFalse(player.canRename());
        // Gems exactly the offer's price, enough for one purchase.
        Kept.setGems(StandIn.server, player.getName(), BoostOffer.OFFER_CHANGE_NAME.price);
        GameApi.EnchantActions.buyOffer(BoostOffer.OFFER_CHANGE_NAME, BoostOffer.OFFER_CHANGE_NAME.price, false, false);
        await(player::canRename);
        GameApi.EnchantActions.changeName("Gamma");
        // After one rename the right is used up.
        await(() -> "Gamma".equals(player.getName()) && !player.canRename());
    }
}
