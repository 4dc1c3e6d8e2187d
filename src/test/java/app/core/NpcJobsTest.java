package app.core;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Selling, the depot, market offers, training, charging, travel, deliveries, tasks and missions through the facade and the stand-in server. */
class NpcJobsTest {
    private static final ItemKind SHOP = ItemKind.fromId(NpcType.DAVE.id);
    /** A depot NPC: its city's depot. */
    private static final NpcType DEPOT = NpcType.APRIL;
    private static Player player;
    private static Item potion;

    @BeforeAll
    static void logIn() {
        player = StandIn.fresh();
        potion = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.HEALTH).findFirst().get();
    }

    /** Potions bought for one coin each. */
    private static void buyPotions(int amount) {
        int before = player.getBackpack().getItemCount(potion);
        GameApi.EnchantActions.buy(SHOP, potion, 1, amount);
        await(() -> player.getBackpack().getItemCount(potion) == before + amount);
        StandIn.settle();
    }

    /** Potions in the depot. */
    private static int depotPotions() {
        return player.getBackpack().getDepotItems(DEPOT.id).stream().filter(b -> b.getItem() == potion).mapToInt(CountBadge::getCount).sum();
    }

    /** This much more gold carried, from a potion sold to the shop at that price. */
    private static void earn(long gold) {
        buyPotions(1);
        long money = player.getMoney();
        GameApi.EnchantActions.sell(SHOP, potion, 1, gold, false, false);
        await(() -> player.getMoney() == money + gold);
        StandIn.settle();
    }

    /** Each test starts once the replies to the one before are handled. */
    @BeforeEach
    void settle() {
        StandIn.settle();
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
        int stored = depotPotions();
        GameApi.EnchantActions.depositItem(ItemKind.fromId(DEPOT.id), potion, 2, false);
        await(() -> player.getBackpack().getItemCount(potion) == count - 2 && depotPotions() == stored + 2);
        GameApi.EnchantActions.withdrawItem(ItemKind.fromId(DEPOT.id), potion, 2, false);
        await(() -> player.getBackpack().getItemCount(potion) == count && depotPotions() == stored);
    }

    @Test
    void ownMarketOffersAreListedAndACancelledOfferReturnsItsGold() {
        earn(1000);
        long bank = player.getBankMoney() + 1000;
        GameApi.EnchantActions.depositGold(1000, NpcType.DAVE.id);
        await(() -> player.getBankMoney() == bank);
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
        await(() -> player.getMoney() < money);
        await(() -> !GameApi.world.getNpcs().isEmpty());
        player.clearPath();
        int tileX = (int) player.getX() >> 5;
        Npc destination = GameApi.world.getNpcs().values().stream().filter(npc -> (int) npc.getX() >> 5 != tileX).findFirst().get();
        GameApi.EnchantActions.travelTo(destination.getNpcType().id, null);
        await(() -> (int) player.getX() >> 5 == (int) destination.getX() >> 5);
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

    @Test
    void anotherPlayersSellOfferIsBrowsedAndBoughtIntoTheDepot() {
        int npc = DEPOT.id;
        PickPacket buy = new PickPacket();
        buy.npcId = npc;
        buy.itemId = potion.id;
        buy.amount = 1;
        buy.buy = true;
        buy.value = 1;
        StandIn.sendAsSecond(buy);
        LongItemPacket deposit = new LongItemPacket();
        deposit.value = 10;
        StandIn.sendAsSecond(deposit);
        StandIn.sendAsSecond(new InteractionPacket(npc, potion.id, 1, true, false));
        StandIn.sendAsSecond(new ItemTransferPacket(false, 1, 50, potion.id, npc));

        earn(100);
        long before = player.getBankMoney();
        GameApi.EnchantActions.depositGold(100, npc);
        await(() -> player.getBankMoney() == before + 100);
        GameApi.EnchantActions.refreshOffers(potion, new Npc(DEPOT, 0, 0, 0));
        await(() -> Arrays.stream(Toasts.getOverlayEffects().toArray(PlayerRecord.class)).anyMatch(o -> o.getScore() == 50));
        PlayerRecord offer = Arrays.stream(Toasts.getOverlayEffects().toArray(PlayerRecord.class)).filter(o -> o.getScore() == 50).findFirst().get();
        long bank = player.getBankMoney();
        int stored = depotPotions();
        GameApi.EnchantActions.placeOrder(true, 1, DEPOT, offer);
        await(() -> player.getBankMoney() == bank - 50 && depotPotions() == stored + 1);
    }

    @Test
    void theMarketHistoryArrivesForTheOffersScreen() {
        player.isHistoryChanged();
        GameApi.EnchantActions.requestHistory(NpcType.DAVE.id);
        await(player::isHistoryChanged);
    }

    @Test
    void aFinishedTaskIsCollectedForItsRewardAndRestarted() {
        TaskData task = TaskData.TASK_BATS;
        GameApi.EnchantActions.startTask(task, task.getNpc().id);
        await(() -> player.findTask(task) != null);
        // Ten spells kill a bat, which comes back at once as a new creature to target; the casts
        // are paced to fit the link's buffer.
        long end = System.currentTimeMillis() + 30000;
        TaskState state;
        while ((state = player.findTask(task)) == null || state.getStatus() != TaskStatus.COMPLETED) {
            assertTrue(System.currentTimeMillis() < end, "task not completed");
            Character target = player.getTarget();
            if (target == null || target.isDead() || target.isRemoved()) {
                GameApi.world.getEntitiesById().values().stream()
                        .filter(c -> c.getType() == Monster.BAT && !c.isDead() && !c.isRemoved()).findFirst()
                        .ifPresent(player::setTarget);
            }
            GameApi.EnchantActions.castAbility(Equipment.values()[0], null, null, true);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        long money = player.getMoney();
        GameApi.EnchantActions.collectTask(task, task.getNpc().id);
        await(() -> player.findTask(task).getStatus() == TaskStatus.COLLECTED && player.getMoney() == money + task.gold);
        GameApi.EnchantActions.restartTask(task);
        await(() -> player.findTask(task).getStatus() == TaskStatus.ACTIVE && player.findTask(task).getCount() == 0);
    }
}
