/*
 * Runs account and character actions through GameApi.EnchantActions against the server StandIn
 * starts once for the class, then checks what reaches the client or the server's record. Each test
 * logs in again in logIn, since some tests leave the server. Results are awaited on the player's
 * fields, on Kept's view of the server, or on the texts Toasts collects. Values set through Kept
 * on the shared server carry over to later tests unless put back, as the gem count is at the end
 * of the store test.
 */
package app.core;

import app.stub.Kept;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/** Terms, class, death, war mode, event outfits, the bot captcha, gem store, purchases and leaving, through the facade and the stand-in server. */
class CharacterJobsTest {
    /**
     * The own player of the current login, replaced before every test.
     */
    private Player player;

    @BeforeAll
    static void newServer() {
        StandIn.fresh();
    }

    /** No link of this class's stand-in outlives it. */
    @AfterAll
    static void stop() {
        StandIn.stop();
    }

    /** Again after a test that left the server. */
    @BeforeEach
    void logIn() {
        player = StandIn.logIn();
        StandIn.settle();
    }

    private static boolean noticeSays(String text) {
        // True if any toast message contains the text; tests clear the list first where an old
        // message could match.
        return Arrays.stream(Toasts.getMessages().toArray(ChatMessage.class)).anyMatch(m -> m.getText().contains(text));
    }

    private static boolean tipSays(String text) {
        // The same check over the floating tip texts.
        return Arrays.stream(Toasts.getTipTexts().toArray(FloatingText.class)).anyMatch(tip -> tip.getText().contains(text));
    }

    @Test
    void acceptedTermsGiveTheAgreementDate() {
        player.setStartDate(null);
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
        // Health 1 on the client only, so the wait passes when the respawn answer raises it.
        player.setCurrentHp(1);
        GameApi.EnchantActions.respawn();
        await(() -> player.getCurrentHp() > 1);
    }

    /** A price the server sent, waiting for the open purchase dialog of the outfit shop. */
    private static int pendingPrice(String name) throws Exception {
        // Reads a private static int of OutfitShopWindow; getInt with a null target works only
        // because the field is static.
        java.lang.reflect.Field field = OutfitShopWindow.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(null);
    }

    @Test
    void gemStorePurchasesNeedGemsAndGiveWhatIsBought() throws Exception {
        // Asked first, the price goes to the purchase dialog.
        GameApi.EnchantActions.buyOutfit(new Faction(Colors.OUTFIT_BASE_COWBOY, false, false), false);
        StandIn.settle();
        // With false the call only asks the price; 250 is what the server sent for the outfit.
        assertEquals(250, pendingPrice("pendingOutfitPrice"));
        GameApi.EnchantActions.buyMount(MountBase.MOUNT_BASE_BLACK_SPIDER, false);
        StandIn.settle();
        assertEquals(250, pendingPrice("pendingMountPrice"));
        // Cleared so the count of four refusals below counts only these purchases.
        Toasts.getMessages().clear();
        GameApi.EnchantActions.buyOutfit(new Faction(Colors.OUTFIT_BASE_COWBOY, false, false), true);
        GameApi.EnchantActions.buyMount(MountBase.MOUNT_BASE_BLACK_SPIDER, true);
        GameApi.EnchantActions.buySupply(SupplyItem.MANA_POTION_SMALL);
        GameApi.EnchantActions.buyOffer(BoostOffer.OFFER_SUPPORTER_VOUCHER, 10, false, false);
        // One "enough gems" refusal for each of the four purchases made with no gems.
        await(() -> Arrays.stream(Toasts.getMessages().toArray(ChatMessage.class)).filter(m -> m.getText().contains("enough gems")).count() == 4);

        // Gems come only from real-money purchases, which stay unpaid: the test gives them.
        Kept.setGems(StandIn.server, "Alpha", 2000);
        Faction cowboy = new Faction(Colors.OUTFIT_BASE_COWBOY, false, false);
        // Counted before buying, so the wait can look for exactly one pack of potions more.
        int potions = player.getBackpack().getItemCount(SupplyItem.MANA_POTION_SMALL.item);
        GameApi.EnchantActions.buyOutfit(cowboy, true);
        GameApi.EnchantActions.buyMount(MountBase.MOUNT_BASE_BLACK_SPIDER, true);
        GameApi.EnchantActions.buySupply(SupplyItem.MANA_POTION_SMALL);
        GameApi.EnchantActions.buyOffer(BoostOffer.OFFER_SUPPORTER_VOUCHER, 10, false, false);
        // All four purchases have arrived when the potions rose by the pack size, the supporter
        // flag is set and the outfit and mount are owned.
        await(() -> player.getBackpack().getItemCount(SupplyItem.MANA_POTION_SMALL.item) == potions + SupplyItem.MANA_POTION_SMALL.amount
                && player.isSupporter() && player.ownsOutfit(cowboy) && player.ownsMount(MountBase.MOUNT_BASE_BLACK_SPIDER));
        // The addon wasn't bought.
        assertFalse(player.ownsOutfit(new Faction(Colors.OUTFIT_BASE_COWBOY, true, false)));
        // Back to no gems, since the server stays up for the class's later tests.
        Kept.setGems(StandIn.server, "Alpha", 0);
    }

    @Test
    void purchasesToValidateAreNeverGranted() {
        Toasts.getMessages().clear();
        GameApi.EnchantActions.processPurchases();
        // processPurchases grants nothing here; the notice says there was no purchase.
        await(() -> noticeSays("No purchase"));
    }

    @Test
    void leavingTheAccountClosesTheConnection() {
        GameApi.EnchantActions.disconnect();
        // The link is down once the connector no longer reports ready.
        await(() -> !GameApi.connection.isConnectionReady());
    }

    @Test
    void aNameInUseIsRefusedWithItsReason() {
        // With a second player on the server, the test expects "Beta" to be refused.
        StandIn.secondPlayer();
        Toasts.getTipTexts().clear();
        GameApi.EnchantActions.changeName("Beta");
        await(() -> tipSays("can't be used"));
        // The own name is unchanged after the refusal.
        assertNotEquals("Beta", player.getName());
    }

    @Test
    void warModeIsActivatedOnTheServer() {
        GameApi.EnchantActions.activateWarMode();
        await(() -> Kept.inWarMode(StandIn.server, "Alpha"));
    }

    @Test
    void theCaptchaAskedAfterABotWarningTakesOnlyTheRightAnswer() {
        Toasts.getTipTexts().clear();
        GameApi.EnchantActions.setWarned(true);
        // The question arrives as a chat line starting with "Captcha".
        await(() -> Arrays.stream(Toasts.getChatLog().toArray(ChatMessage.class)).anyMatch(m -> m.getText().startsWith("Captcha")));
        String question = Arrays.stream(Toasts.getChatLog().toArray(ChatMessage.class)).map(ChatMessage::getText)
                .filter(text -> text.startsWith("Captcha")).reduce((first, last) -> last).get();
        // find must match before group is read, else group throws IllegalStateException; a
        // question "3 + 4" gives the answer 7.
        Matcher sum = Pattern.compile("(\\d+) \\+ (\\d+)").matcher(question);
        sum.find();
        long answer = Long.parseLong(sum.group(1)) + Long.parseLong(sum.group(2));
        // Off by one first, so a wrong answer is refused before the right one is taken.
        GameApi.EnchantActions.answerCaptcha(answer + 1);
        await(() -> tipSays("Wrong captcha"));
        GameApi.EnchantActions.answerCaptcha(answer);
        await(() -> tipSays("captcha is answered"));
    }

    @Test
    void anEventOutfitIsGivenOnlyForTheTaskPointsItAsks() {
        Toasts.getMessages().clear();
        Toasts.getTipTexts().clear();
        GameApi.EnchantActions.requestOutfit(NpcType.HEADHUNTER.id, true, true, false, false);
        // Without points the request is refused with a notice naming task points.
        await(() -> noticeSays("task points"));
        Kept.setTaskPoints(StandIn.server, "Alpha", 2500);
        GameApi.EnchantActions.requestOutfit(NpcType.HEADHUNTER.id, true, true, false, false);
        // 2500 given and 500 left means the outfit cost 2000 task points.
        await(() -> tipSays("You received") && player.getTaskPoints() == 500);
    }
}
