package app.core;

import app.stub.Kept;
import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Client;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

/**
 * The end of a session (a lost link, leaving the account, the server sending the player away, idle,
 * offline training), logging in again from the character list, and the screens the server's
 * notices open, through the facade, MainGame and the stand-in server.
 */
class ConnectionJobsTest {
    private static final String[] SETTINGS = {"standin.idleSeconds", "standin.maxPlayers", "standin.notice", "standin.atLogin"};
    private Player player;

    /** Each test ends the session it starts with: the next one starts from a new stand-in. */
    @BeforeEach
    void logIn() {
        // Alpha is the stand-in's game master: its bans and shutdowns are taken.
        System.setProperty("gm", "Alpha");
        player = StandIn.fresh();
        MainGame.getInstance().netManager = new NetManager();
        MainGame.getInstance().setNextScreen(null);
    }

    @AfterEach
    void clearSettings() {
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
    }

    /** No link of this class's stand-in outlives it. */
    @AfterAll
    static void stop() {
        StandIn.stop();
    }

    /** The screen MainGame shows next, as the handlers queue it with setNextScreen. */
    private static Object nextScreen() {
        try {
            Field next = MainGame.class.getDeclaredField("screen");
            next.setAccessible(true);
            return next.get(MainGame.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object screen, Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    /** The links are down and the client holds no account: MainGame shows the character list. */
    private static void awaitSentAway() {
        await(() -> !GameApi.connection.isConnectionReady() && GameApi.world.getAccount() == null);
    }

    /** What CharacterSelectScreen does from its start: the version check and a new link. */
    private static void reconnect() {
        GameApi.EnchantActions.resetUpdateCheck();
        GameApi.EnchantActions.checkForUpdate();
        await(() -> GameApi.EnchantActions.getUpdateStatus() == VersionState.UP_TO_DATE);
        await(() -> !GameApi.EnchantActions.isReady());
        GameApi.EnchantActions.resetConnection();
        GameApi.EnchantActions.connect();
        await(() -> GameApi.EnchantActions.getConnectionState() == ConnectionState.CONNECTED && GameApi.EnchantActions.isReady());
    }

    /** The account's character list, asked for on the link as CharacterSelectScreen asks. */
    private static Account characterList() {
        GameApi.EnchantActions.requestCharacters(false);
        await(() -> GameApi.world.getAccount() != null);
        return GameApi.world.getAccount();
    }

    /** Logs in again from the character list with the first character; returns the own player. */
    private static Player enterAgain() {
        reconnect();
        GameApi.EnchantActions.loginCharacter(characterList().getCharacters().get(0).getTitle());
        await(() -> GameApi.world.getPlayer() != null);
        return GameApi.world.getPlayer();
    }

    /** The game shows the world, its assets loaded (a stand-in for the world's screen). */
    private static void showWorld() {
        when(GameApi.world.getAssetManager().update()).thenReturn(true);
        MainGame.getInstance().setScreen(mock(GameRenderer.class));
    }

    /** One frame of the game; the screens it may switch to are stand-ins. */
    private static void frame() {
        try (MockedConstruction<CharacterSelectScreen> list = mockConstruction(CharacterSelectScreen.class);
             MockedConstruction<GameRenderer> world = mockConstruction(GameRenderer.class)) {
            MainGame.getInstance().render();
        }
    }

    /** A plain client on the account of this machine, which logs in with the account's first character. */
    private static List<Object> otherClient() {
        List<Object> received = new CopyOnWriteArrayList<>();
        Client client = StandIn.plainClient(received);
        client.sendTCP(new ClientVersionPacket("other", GameApi.game.getDeviceKey(), "0.187"));
        await(() -> received.stream().anyMatch(m -> m instanceof AccountInfo));
        AccountInfo account = (AccountInfo) received.stream().filter(m -> m instanceof AccountInfo).findFirst().get();
        client.sendTCP(new VersionRequestPacket(account.characters.get(0).externalId, "other", "0.187"));
        await(() -> received.stream().anyMatch(m -> m instanceof PlayerSnapshot));
        return received;
    }

    /** All skill levels in percent. */
    private static float skillPercents(Player player) {
        Bounds skills = player.getSkills();
        return (skills.getMelee() + skills.getDistance() + skills.getMagic() + skills.getShielding()) * 100 + skills.getMeleePercent()
                + skills.getDistancePercent() + skills.getMagicPercent() + skills.getShieldingPercent();
    }

    @Test
    void aLostLinkGoesBackToTheCharacterListAndLogsInAgain() {
        MainGame game = MainGame.getInstance();
        showWorld();
        Kept.cut(StandIn.server, "Alpha");
        awaitSentAway();
        frame();
        assertNull(GameApi.world.getPlayer());
        assertInstanceOf(CharacterSelectScreen.class, game.getScreen());

        reconnect();
        // A link alone doesn't bring the world back: the list is asked for and shown first.
        frame();
        assertInstanceOf(CharacterSelectScreen.class, game.getScreen());
        LevelInfo alpha = characterList().getCharacters().get(0);
        assertEquals("Alpha", alpha.getDescription());
        GameApi.EnchantActions.loginCharacter(alpha.getTitle());
        await(() -> GameApi.world.getPlayer() != null);
        frame();
        assertInstanceOf(GameRenderer.class, game.getScreen());
    }

    @Test
    void aLinkDroppedWhileTheWorldIsEnteredLeavesTheAccountToTheFrameThatBuildsIt() {
        // What the drop posts waits for the end of the frame, as on the game's thread.
        List<Runnable> frameEnd = new CopyOnWriteArrayList<>();
        doAnswer(call -> frameEnd.add(call.getArgument(0))).when(Gdx.app).postRunnable(any(Runnable.class));
        try {
            Kept.cut(StandIn.server, "Alpha");
            await(() -> !GameApi.connection.isConnectionReady() && !frameEnd.isEmpty());
            // The HUD built in this frame reads the account (GameHud's account label).
            assertNotNull(GameApi.EnchantActions.getAccount());
            frameEnd.forEach(Runnable::run);
            assertNull(GameApi.world.getAccount());
        } finally {
            doAnswer(call -> {
                ((Runnable) call.getArgument(0)).run();
                return null;
            }).when(Gdx.app).postRunnable(any(Runnable.class));
        }
    }

    @Test
    void leavingTheAccountBuildsTheListFromAFreshAccount() {
        // The list was first built before the character had a name.
        GameApi.EnchantActions.switchAccount();
        assertNull(GameApi.world.getAccount());
        reconnect();
        assertEquals("Alpha", characterList().getCharacters().get(0).getDescription());
    }

    @Test
    void aLoginInAnotherClientSendsTheOlderOneAwayWithTheFittingText() throws Exception {
        NetManager links = mock(NetManager.class);
        MainGame.getInstance().netManager = links;
        List<Object> older = otherClient();
        verify(links, timeout(15000)).disconnect();
        assertFalse((Boolean) field(nextScreen(), DisconnectedScreen.class, "otherCharacterLogin"));
        awaitSentAway();

        // Now this client plays another character of the account: the other client is told so.
        reconnect();
        characterList();
        GameApi.world.setAccount(null);
        GameApi.EnchantActions.createCharacter(GameApi.connection.getSelectedServer().getId());
        await(() -> GameApi.world.getAccount() != null);
        GameApi.EnchantActions.loginCharacter(GameApi.world.getAccount().getCharacters().get(1).getTitle());
        await(() -> older.stream().anyMatch(m -> m instanceof DisconnectNotice && ((DisconnectNotice) m).keepAlive));
    }

    @Test
    void aBannedCharacterIsSentAwayAndCantEnterAgain() throws Exception {
        GameApi.EnchantActions.setBanned("Alpha", true);
        await(() -> nextScreen() instanceof ServerFailureScreen);
        assertEquals("Banned", field(nextScreen(), ErrorScreen.class, "header"));
        assertEquals("This character is banned for good.", field(nextScreen(), ErrorScreen.class, "body"));
        awaitSentAway();
        assertEquals(ConnectionState.TO_CONNECT, GameApi.connection.getConnectState());

        MainGame.getInstance().setNextScreen(null);
        reconnect();
        GameApi.EnchantActions.loginCharacter(characterList().getCharacters().get(0).getTitle());
        await(() -> nextScreen() instanceof ServerFailureScreen);
        awaitSentAway();
    }

    @Test
    void aShutdownSendsEveryoneAway() throws Exception {
        GameApi.EnchantActions.shutdown(0);
        await(() -> nextScreen() instanceof ServerFailureScreen);
        assertEquals("Server shutdown", field(nextScreen(), ErrorScreen.class, "header"));
        awaitSentAway();
    }

    @Test
    void anIdleCharacterIsSentAway() {
        NetManager links = mock(NetManager.class);
        MainGame.getInstance().netManager = links;
        System.setProperty("standin.idleSeconds", "1");
        verify(links, timeout(15000)).disconnect();
        // No screen of its own: the lost link's character list.
        awaitSentAway();
        assertNull(nextScreen());
    }

    @Test
    void offlineTrainingEndsTheLinkAndTheNextLoginCreditsTheTrainedMinutes() {
        Kept.setGems(StandIn.server, "Alpha", 1);
        GameApi.EnchantActions.buyOfflineTraining(NpcType.DAVE, 1, false);
        await(() -> player.getTrainingMinutes() == 60);
        float skills = skillPercents(player);
        GameApi.EnchantActions.startOfflineTraining(new Npc(NpcType.DAVE, 0, 0, 0));
        await(() -> nextScreen() instanceof OfflineScreen);
        awaitSentAway();
        assertInstanceOf(OfflineScreen.class, nextScreen());

        Kept.trainedOffline(StandIn.server, "Alpha", 30);
        Player back = enterAgain();
        await(() -> back.getTrainingMinutes() == 30);
        await(() -> skillPercents(back) == skills + 30);
    }

    @Test
    void aCharacterEnteringWithNoHealthGetsTheDeathDialog() {
        showWorld();
        Kept.setHealth(StandIn.server, "Alpha", 0);
        Kept.cut(StandIn.server, "Alpha");
        awaitSentAway();
        frame();
        Player back = enterAgain();
        assertTrue(back.isDeathDialogOpen());
        GameApi.EnchantActions.respawn();
        await(() -> back.getCurrentHp() > 0);
    }

    @Test
    void aLoginOverThePlayerLimitOpensTheRetryScreen() {
        GameApi.EnchantActions.switchAccount();
        System.setProperty("standin.maxPlayers", "0");
        reconnect();
        GameApi.EnchantActions.loginCharacter(characterList().getCharacters().get(0).getTitle());
        await(() -> nextScreen() instanceof RetryScreen);
    }

    @Test
    void aGivenNoticeOpensTheNoticeScreenAtLoginOnce() throws Exception {
        GameApi.EnchantActions.switchAccount();
        System.setProperty("standin.notice", "Maintenance|Tonight at ten.");
        reconnect();
        GameApi.EnchantActions.requestCharacters(false);
        await(() -> nextScreen() instanceof NoticeScreen);
        assertEquals("Maintenance", field(nextScreen(), ErrorScreen.class, "header"));
        assertEquals("Tonight at ten.", field(nextScreen(), ErrorScreen.class, "body"));
        assertNull(GameApi.world.getAccount());
        characterList();
    }

    @Test
    void theSettingAtLoginOpensTheConnectedScreen() {
        GameApi.EnchantActions.switchAccount();
        System.setProperty("standin.atLogin", "ConnectedNotice");
        reconnect();
        GameApi.EnchantActions.requestCharacters(false);
        await(() -> nextScreen() instanceof ConnectedScreen);
    }

    @Test
    void aRequestBeforeTheAccountsLoginOpensTheLoginScreen() throws Exception {
        GameApi.EnchantActions.switchAccount();
        reconnect();
        GameApi.EnchantActions.createCharacter(GameApi.connection.getSelectedServer().getId());
        await(() -> nextScreen() instanceof LoginScreen);
        assertFalse((Boolean) field(nextScreen(), LoginScreen.class, "relog"));
    }

    @Test
    void aLoginOfACharacterTheAccountHasNotFailsToTheRelogScreen() throws Exception {
        GameApi.EnchantActions.switchAccount();
        reconnect();
        characterList();
        GameApi.EnchantActions.loginCharacter("no such character");
        await(() -> nextScreen() instanceof LoginScreen);
        assertTrue((Boolean) field(nextScreen(), LoginScreen.class, "relog"));
    }
}
