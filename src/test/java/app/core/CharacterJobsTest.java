package app.core;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/** Terms, class, death, gem store, purchases and leaving, through the facade and the stand-in server. */
class CharacterJobsTest {
    private Player player;

    @BeforeAll
    static void newServer() {
        StandIn.fresh();
    }

    /** Again after a test that left the server. */
    @BeforeEach
    void logIn() {
        player = StandIn.logIn();
        StandIn.settle();
    }

    private static boolean noticeSays(String text) {
        return Arrays.stream(Toasts.getMessages().toArray(ChatMessage.class)).anyMatch(m -> m.getText().contains(text));
    }

    @Test
    void acceptedTermsGiveTheAgreementDate() {
        player.setAgreement(null);
        GameApi.EnchantActions.acceptAgreement();
        await(() -> player.getAgreement() != null);
    }

    @Test
    void aClassChangedAtItsNpcIsTheNewClass() {
        GameApi.EnchantActions.changeClass(CharacterClass.Healer, new Npc(NpcType.DAVE, 0, 0, 0));
        await(() -> player.getCharacterClass() == CharacterClass.Healer);
    }

    @Test
    void aRespawnedPlayerHasItsHealthBack() {
        player.setCurrentHp(1);
        GameApi.EnchantActions.respawn();
        await(() -> player.getCurrentHp() > 1);
    }

    @Test
    void gemStorePurchasesWithoutGemsAreRefusedWithANotice() {
        Toasts.getMessages().clear();
        GameApi.EnchantActions.buyOutfit(new Faction(Colors.values()[1], false, false), true);
        GameApi.EnchantActions.buyMount(MountBase.MOUNT_BASE_HORSE, true);
        GameApi.EnchantActions.buySupply(SupplyItem.MANA_POTION_SMALL);
        GameApi.EnchantActions.buyOffer(BoostOffer.OFFER_EXP_BOOST_1H_VOUCHER, 10, false, false);
        await(() -> Arrays.stream(Toasts.getMessages().toArray(ChatMessage.class)).filter(m -> m.getText().contains("enough gems")).count() == 4);
    }

    @Test
    void purchasesToValidateAreNeverGranted() {
        Toasts.getMessages().clear();
        GameApi.EnchantActions.processPurchases();
        await(() -> noticeSays("No purchase"));
    }

    @Test
    void leavingTheAccountClosesTheConnection() {
        GameApi.EnchantActions.disconnect();
        await(() -> !GameApi.connection.isConnectionReady());
    }

    @Test
    void aServerChangeDropsTheLinkAndGoesToTheServerNamed() {
        ServerConnector connector = GameApi.connection;
        GameApi.EnchantActions.changeServer(connector.getServers().get(0), null);
        await(() -> !connector.isConnectionReady());
        assertEquals(StandIn.port, connector.getSelectedServer().getPort());
    }

    @Test
    void aNameInUseIsRefusedWithItsReason() {
        StandIn.secondPlayer();
        Toasts.getTipTexts().clear();
        GameApi.EnchantActions.changeName("Beta");
        await(() -> Arrays.stream(Toasts.getTipTexts().toArray(FloatingText.class)).anyMatch(tip -> tip.getText().contains("can't be used")));
        assertNotEquals("Beta", player.getName());
    }
}
