package app.core;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static app.core.StandIn.await;

/** Selling, the depot, market offers, training, charging, travel, deliveries, tasks and missions through the facade and the stand-in server. */
class NpcJobsTest {
    private static final ItemKind SHOP = ItemKind.fromId(NpcType.DAVE.id);
    private static Player player;
    private static Item potion;

    @BeforeAll
    static void logIn() {
        player = StandIn.logIn();
        potion = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.HEALTH).findFirst().get();
    }

    /** Potions bought for one coin each. */
    private static void buyPotions(int amount) {
        int before = player.getBackpack().getItemCount(potion);
        GameApi.EnchantActions.buy(SHOP, potion, 1, amount);
        await(() -> player.getBackpack().getItemCount(potion) == before + amount);
    }

    /** At least this much gold carried, from a potion sold to the shop at that price. */
    private static void earn(long gold) {
        buyPotions(1);
        long money = player.getMoney();
        GameApi.EnchantActions.sell(SHOP, potion, 1, gold, false, false);
        await(() -> player.getMoney() == money + gold);
    }

    @Test
    void aSoldItemPaysItsPriceAndLeavesTheBackpack() {
        buyPotions(2);
        int count = player.getBackpack().getItemCount(potion);
        long money = player.getMoney();
        GameApi.EnchantActions.sell(SHOP, potion, 1, 7, false, false);
        await(() -> player.getMoney() == money + 7 && player.getBackpack().getItemCount(potion) == count - 1);
    }

    @Test
    void depotItemsAreStoredAndTakenBack() {
        buyPotions(3);
        int count = player.getBackpack().getItemCount(potion);
        GameApi.EnchantActions.depositItem(SHOP, potion, 2, false);
        await(() -> player.getBackpack().getItemCount(potion) == count - 2 && !player.getBackpack().getBankItems().isEmpty());
        GameApi.EnchantActions.withdrawItem(SHOP, potion, 2, false);
        await(() -> player.getBackpack().getItemCount(potion) == count && player.getBackpack().getBankItems().isEmpty());
    }

    @Test
    void ownMarketOffersAreListedAndACancelledOfferReturnsItsGold() {
        earn(1000);
        GameApi.EnchantActions.depositGold(1000, NpcType.DAVE.id);
        await(() -> player.getBankMoney() >= 1000);
        long bank = player.getBankMoney();
        GameApi.EnchantActions.createOffer(true, 1, 300, potion, NpcType.DAVE);
        await(() -> player.getBankMoney() == bank - 303);
        GameApi.EnchantActions.requestMyOffers(NpcType.DAVE);
        await(() -> Arrays.stream(Toasts.getOverlayIcons().toArray(PlayerRecord.class)).anyMatch(offer -> offer.getScore() == 300));
        PlayerRecord offer = Arrays.stream(Toasts.getOverlayIcons().toArray(PlayerRecord.class)).filter(o -> o.getScore() == 300).findFirst().get();
        GameApi.EnchantActions.cancelOffer(offer, NpcType.DAVE);
        await(() -> player.getBankMoney() == bank - 3 && Arrays.stream(Toasts.getOverlayIcons().toArray(PlayerRecord.class)).noneMatch(o -> o.getScore() == 300));
    }

    @Test
    void trainingTimeAtAStationAndOfflineIsPaidInGold() {
        earn(120000);
        long money = player.getMoney();
        GameApi.EnchantActions.buyTrainingTime(NpcType.DAVE, 1, true);
        await(() -> player.getMoney() == money - 100000);
        GameApi.EnchantActions.buyOfflineTraining(NpcType.DAVE, 1, true);
        await(() -> player.getMoney() == money - 120000);
    }

    @Test
    void carpetPassesAreBoughtAndTheCarpetFliesToItsDestination() {
        earn(1000);
        long money = player.getMoney();
        GameApi.EnchantActions.buyPasses(NpcType.DAVE.id);
        await(() -> player.getMoney() == money - 1000);
        await(() -> !GameApi.world.getNpcs().isEmpty());
        Npc destination = GameApi.world.getNpcs().values().stream().filter(npc -> npc.getX() != player.getX()).findFirst().get();
        GameApi.EnchantActions.travelTo(destination.getNpcType().id, null);
        await(() -> player.getX() == destination.getX());
    }

    @Test
    void chargingSlotsAreBoughtSwitchedAndCancelled() {
        AnimationSource source = AnimationSource.values()[0];
        GameApi.EnchantActions.buyCharging(source, NpcType.DAVE.id);
        await(() -> player.getTimers().getSlots().size == 1);
        GameApi.EnchantActions.setAllChargingActive(false);
        await(() -> !player.getTimers().isChargingEnabled());
        GameApi.EnchantActions.cancelCharging(source, NpcType.DAVE.id);
        await(() -> player.getTimers().getSlots().size == 0);
    }

    @Test
    void aTaskIsStartedAndCancelled() {
        TaskData task = Arrays.stream(TaskData.values()).filter(t -> t.getNpc() != null).findFirst().get();
        GameApi.EnchantActions.startTask(task, task.getNpc().id);
        await(() -> player.findTask(task) != null);
        GameApi.EnchantActions.cancelTask(task, task.getNpc().id);
        await(() -> player.findTask(task) == null);
    }

    @Test
    void aCollectedMissionHasItsRewardTakenAndACancelledOneIsMarked() {
        GameApi.EnchantActions.collectMission(Mission.MISSION_KILL_1);
        await(() -> player.getMissionState(Mission.MISSION_KILL_1) != null
                && player.getMissionState(Mission.MISSION_KILL_1).isRewardTaken());
        GameApi.EnchantActions.cancelMission(Mission.MISSION_KILL_1, false);
        await(() -> player.getMissionState(Mission.MISSION_KILL_1).getStatus() == TaskStatus.CANCELED);
    }

    @Test
    void aDeliveryIsThanked() {
        Toasts.getTipTexts().clear();
        GameApi.EnchantActions.deliverItem(NpcType.DAVE.id);
        await(() -> Arrays.stream(Toasts.getTipTexts().toArray(FloatingText.class)).anyMatch(tip -> tip.getText().contains("delivery")));
    }
}
