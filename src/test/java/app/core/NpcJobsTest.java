/*
 * Drives the NPC jobs end to end: each test calls a GameApi.EnchantActions request, then polls
 * with await until the server's replies change the player, the backpack or the Toasts lists. All
 * tests share one player from StandIn.fresh, so money, items and missions carry over from test to
 * test, and each check compares against a value read just before the request. Items are put in
 * place with Kept.give or Kept.setGems, or earned by selling loot to the shop. StandIn.settle runs
 * before each test, and inside some tests, so replies to earlier requests can't satisfy a later
 * await.
 */
package app.core;

import app.stub.Kept;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Selling, the depot, market offers, training, charging, travel, deliveries, tasks and missions through the facade and the stand-in server. */
class NpcJobsTest {
    /**
     * Buy and sell prices are read from this item kind, which is made from the shop NPC's id.
     */
    private static final ItemKind SHOP = ItemKind.fromId(NpcType.DAVE.id);
    /** A depot NPC: its city's depot. */
    private static final NpcType DEPOT = NpcType.APRIL;
    /**
     * Shared by every test and set once, so tests never assume a starting count of items or gold.
     */
    private static Player player;
    private static Item potion;

    @BeforeAll
    static void logIn() {
        player = StandIn.fresh();
        // The first item, in declaration order, whose category is HEALTH; it is the item bought,
        // sold, stored and offered below.
        potion = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.HEALTH).findFirst().get();
    }

    /** No link of this class's stand-in outlives it. */
    @AfterAll
    static void stop() {
        StandIn.stop();
    }

    /** Potions bought at the shop. */
    private static void buyPotions(int amount) {
        int before = player.getBackpack().getItemCount(potion);
        // The request names the shop's own buy price for the item.
        GameApi.EnchantActions.buy(SHOP, potion, SHOP.getBuyPrice(potion), amount);
        // Waits until the backpack count rises by exactly the amount bought; settling afterwards
        // consumes any further replies to the purchase.
        await(() -> player.getBackpack().getItemCount(potion) == before + amount);
        StandIn.settle();
    }

    /** Potions in the depot. */
    private static int depotPotions() {
        // Adds up the counts of every badge holding the potion in DEPOT's depot, since one item
        // can fill several badges.
        return player.getBackpack().getDepotItems(DEPOT.id).stream().filter(b -> b.getItem() == potion).mapToInt(CountBadge::getCount).sum();
    }

    /** At least this much more gold carried, from potions found (loot) and sold to the shop at its full price. */
    private static void earn(long gold) {
        // Integer division rounds down, so one more potion is added; for example, a sell price of
        // 40 and 1000 gold give 1000 / 40 + 1 = 26 potions, worth 1040.
        int amount = (int) (gold / SHOP.getSellPrice(potion)) + 1;
        int carried = looted(potion);
        // The last argument true puts the items in the loot backpack, which looted counts.
        Kept.give(StandIn.server, "Alpha", potion.id, amount, true);
        await(() -> looted(potion) == carried + amount);
        long money = player.getMoney();
        // Sold as loot, which pays the shop's full sell price for each potion, as the await below
        // checks.
        GameApi.EnchantActions.sell(SHOP, potion, amount, SHOP.getSellPrice(potion), false, true);
        await(() -> player.getMoney() == money + amount * SHOP.getSellPrice(potion));
        StandIn.settle();
    }

    /** Each test starts once the replies to the one before are handled. */
    @BeforeEach
    void settle() {
        StandIn.settle();
    }

    @Test
    void aSoldItemPaysATenthOfTheShopsPriceFromTheBackpackAndLeavesIt() {
        buyPotions(2);
        // A negative sell price marks an item the shop does not buy.
        Item helmet = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.HELMET && SHOP.getSellPrice(item) < 0).findFirst().get();
        Kept.give(StandIn.server, "Alpha", helmet.id, 1, false);
        await(() -> player.getBackpack().getItemCount(helmet) == 1);
        int count = player.getBackpack().getItemCount(potion);
        long money = player.getMoney();
        // The shop pays the trade window's price (a tenth of its own from the backpack), whatever the request names,
        // and buys only what it buys.
        GameApi.EnchantActions.sell(SHOP, helmet, 1, 7, false, false);
        // The request names 1,000,000, but the shop pays only a tenth of its own price.
        GameApi.EnchantActions.sell(SHOP, potion, 1, 1_000_000, false, false);
        // The tenth is rounded up: a sell price of 25 pays ceil(2.5) = 3.
        await(() -> player.getMoney() == money + (int) Math.ceil(SHOP.getSellPrice(potion) * 0.1f) && player.getBackpack().getItemCount(potion) == count - 1);
        assertEquals(1, player.getBackpack().getItemCount(helmet));
    }

    private static int looted(Item item) {
        // Sums the potion's badges in the loot backpack only, not the main backpack.
        return player.getBackpack().getLootBackpackItems().stream().filter(b -> b.getItem() == item).mapToInt(CountBadge::getCount).sum();
    }

    @Test
    void sellingAllLootSellsWhatTheShopBuysAndKeepsTheRest() {
        // Any item with a positive sell price is one the shop buys.
        Item bought = Arrays.stream(Item.values()).filter(item -> SHOP.getSellPrice(item) > 0).findFirst().get();
        Item other = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.HELMET && SHOP.getSellPrice(item) < 0).findFirst().get();
        // Loot as a kill leaves it.
        Kept.give(StandIn.server, "Alpha", bought.id, 2, true);
        Kept.give(StandIn.server, "Alpha", other.id, 1, true);
        await(() -> looted(bought) == 2 && looted(other) == 1);
        long money = player.getMoney();
        GameApi.EnchantActions.sellAllLoot(SHOP);
        // Each loot item sells at the shop's full price, so two of them raise money by twice that
        // price.
        await(() -> looted(bought) == 0 && player.getMoney() == money + 2 * SHOP.getSellPrice(bought));
        assertEquals(1, looted(other));
    }

    @Test
    void depotItemsAreStoredAndTakenBack() {
        // Three are bought so that at least two can be stored and taken back.
        buyPotions(3);
        int count = player.getBackpack().getItemCount(potion);
        int stored = depotPotions();
        // With the all flag false, exactly the amount named is moved.
        GameApi.EnchantActions.depositItem(ItemKind.fromId(DEPOT.id), potion, 2, false);
        await(() -> player.getBackpack().getItemCount(potion) == count - 2 && depotPotions() == stored + 2);
        GameApi.EnchantActions.withdrawItem(ItemKind.fromId(DEPOT.id), potion, 2, false);
        await(() -> player.getBackpack().getItemCount(potion) == count && depotPotions() == stored);
        // "Add All" and "Get All" (the flag DepotWindow sets) move every one, whatever amount is selected.
        GameApi.EnchantActions.depositItem(ItemKind.fromId(DEPOT.id), potion, 1, true);
        await(() -> player.getBackpack().getItemCount(potion) == 0 && depotPotions() == stored + count);
        GameApi.EnchantActions.withdrawItem(ItemKind.fromId(DEPOT.id), potion, 1, true);
        await(() -> player.getBackpack().getItemCount(potion) == count && depotPotions() == 0);
    }

    @Test
    void ownMarketOffersAreListedAndACancelledOfferReturnsItsGold() {
        // 1000 gold is earned first so that the deposit below can't fail for lack of money.
        earn(1000);
        long bank = player.getBankBalance() + 1000;
        // The gold goes into the bank at the shop NPC, where the offer below is made.
        GameApi.EnchantActions.depositGold(1000, NpcType.DAVE.id);
        await(() -> player.getBankBalance() == bank);
        // One potion at a price of 300.
        GameApi.EnchantActions.createOffer(true, 1, 300, potion, NpcType.DAVE);
        // The bank loses the 300 and 3 more; cancelling later returns the 300, leaving the bank 3
        // lower.
        await(() -> player.getBankBalance() == bank - 303);
        GameApi.EnchantActions.requestMyOffers(NpcType.DAVE);
        // The player's own offers arrive in the overlay icons as PlayerRecords, with the price as
        // the score.
        await(() -> Arrays.stream(Toasts.getOverlayIcons().toArray(PlayerRecord.class)).anyMatch(offer -> offer.getScore() == 300));
        PlayerRecord offer = Arrays.stream(Toasts.getOverlayIcons().toArray(PlayerRecord.class)).filter(o -> o.getScore() == 300).findFirst().get();
        GameApi.EnchantActions.refreshOffers(potion, new Npc(NpcType.DAVE, 0, 0, 0));
        // The item's offers from all players arrive in the overlay texts instead.
        await(() -> Arrays.stream(Toasts.getOverlayTexts().toArray(PlayerRecord.class)).anyMatch(o -> o.getScore() == 300));
        // Another item's offers (as its owner gets them after a sale) leave the potion's listed.
        GameApi.EnchantActions.refreshOffers(Item.COIN, new Npc(NpcType.DAVE, 0, 0, 0));
        StandIn.settle();
        assertTrue(Arrays.stream(Toasts.getOverlayTexts().toArray(PlayerRecord.class)).anyMatch(o -> o.getScore() == 300));
        GameApi.EnchantActions.cancelOffer(offer, NpcType.DAVE);
        // Gone from the own offers and from the item's offers.
        await(() -> player.getBankBalance() == bank - 3 && Arrays.stream(Toasts.getOverlayIcons().toArray(PlayerRecord.class)).noneMatch(o -> o.getScore() == 300)
                && Arrays.stream(Toasts.getOverlayTexts().toArray(PlayerRecord.class)).noneMatch(o -> o.getScore() == 300));
    }

    @Test
    void trainingTimeCostsWhatEachWindowShowsAndOfflineTrainingNeedsItToLeaveTheGame() {
        // Cleared so that only a tip from this request can satisfy the await.
        Toasts.getTipTexts().clear();
        GameApi.EnchantActions.startOfflineTraining(new Npc(NpcType.DAVE, 0, 0, 0));
        await(() -> Arrays.stream(Toasts.getTipTexts().toArray(FloatingText.class))
                .anyMatch(tip -> tip.getText().equals(MessageKey.YOU_DONT_HAVE_TRAINING_TIME.message)));

        // The ancient station's hour (TrainingStationDialog): 60 gems.
        Kept.setGems(StandIn.server, "Alpha", 60);
        // One hour adds 60 training minutes and uses up all 60 gems.
        GameApi.EnchantActions.buyTrainingTime(NpcType.STATION_TRAINER, 1, false);
        await(() -> player.getBackpack().getGems() == 0 && player.getTrainingMinutes() == 60);
        // Enough gold for the 100000 hour at the training master and the 20000 offline training.
        earn(120000);
        long money = player.getMoney();
        GameApi.EnchantActions.buyTrainingTime(NpcType.TRAINING_MASTER, 1, true);
        await(() -> player.getMoney() == money - 100000);
        // Costs 20000 more, so money ends 120000 below where it was before both purchases; without
        // training time, the request above only showed a tip.
        GameApi.EnchantActions.buyOfflineTraining(NpcType.DAVE, 1, true);
        await(() -> player.getMoney() == money - 120000);
    }

    @Test
    void carpetPassesAreBoughtAndEachFlightToATownTakesOne() {
        // Cleared so that the awaited tip about passes can only come from this flight request.
        Toasts.getTipTexts().clear();
        float x = player.getX();
        GameApi.EnchantActions.travelTo(NpcType.CARPET_PILOT.id, Region.PANUK);
        await(() -> Arrays.stream(Toasts.getTipTexts().toArray(FloatingText.class)).anyMatch(tip -> tip.getText().contains("passes")));
        // Without passes the flight is refused and the player has not moved.
        assertEquals(x, player.getX());

        earn(1000);
        long money = player.getMoney();
        GameApi.EnchantActions.buyPasses(NpcType.CARPET_PILOT.id);
        // 500 gold buys 10 passes.
        await(() -> player.getMoney() == money - 500 && player.getPasses() == 10);
        player.clearPath();
        GameApi.EnchantActions.travelTo(NpcType.CARPET_PILOT.id, Region.PANUK);
        // Positions are shifted right by 5 to compare the 32-unit tiles rather than exact
        // coordinates; each flight uses one pass, leaving 9.
        await(() -> (int) player.getX() >> 5 == (int) Region.PANUK.position.x >> 5 && (int) player.getY() >> 5 == (int) Region.PANUK.position.y >> 5
                && player.getPasses() == 9);
        // Back to the start, where the creatures of the other tests are.
        GameApi.EnchantActions.travelTo(NpcType.CARPET_PILOT.id, Region.LUNERA);
        await(() -> (int) player.getX() >> 5 == (int) Region.LUNERA.position.x >> 5);
    }

    @Test
    void aChargingTakesItsPriceAtItsLevelForTwentyHoursIsSwitchedBySlotAndCancelledForItsFee() {
        // The basic tier: 1000 gold and a clover from level 8; cancelling costs 10000 gold.
        AnimationSource source = AnimationSource.SKILL_MELEE_BASIC;
        Kept.give(StandIn.server, "Alpha", Item.CLOVER.id, 1, false);
        // 11000 covers the 1000 charging price and the 10000 fee for cancelling.
        earn(11000);
        long money = player.getMoney();
        // Below level 8 the purchase is refused, so no timer slot appears.
        GameApi.EnchantActions.buyCharging(source, NpcType.CHARGER.id);
        StandIn.settle();
        assertEquals(0, player.getTimers().getSlots().size);
        Kept.setLevel(StandIn.server, "Alpha", 8);
        GameApi.EnchantActions.buyCharging(source, NpcType.CHARGER.id);
        // The purchase takes 1000 gold and the clover, and opens one slot.
        await(() -> player.getTimers().getSlots().size == 1 && player.getMoney() == money - 1000
                && player.getBackpack().getItemCount(Item.CLOVER) == 0);
        // Twenty hours counted as 1200 minutes, within 1 to allow for time passing.
        assertEquals(20 * 60, player.getTimers().getRemainingTime(source.bonus), 1);
        // Switched off, the slot stays but is inactive, while charging in general remains enabled.
        GameApi.EnchantActions.setChargingActive(source, false);
        await(() -> !player.getTimers().isActive(source) && player.getTimers().isChargingEnabled());
        GameApi.EnchantActions.cancelCharging(source, NpcType.CHARGER.id);
        // Cancelling removes the slot and takes the 10000 fee, so money ends 11000 below where it
        // started.
        await(() -> player.getTimers().getSlots().size == 0 && player.getMoney() == money - 11000);
    }

    @Test
    void aTaskIsStartedAndCancelled() {
        // The first task given by an NPC, since starting a task needs that NPC's id.
        TaskData task = Arrays.stream(TaskData.values()).filter(t -> t.getNpc() != null).findFirst().get();
        GameApi.EnchantActions.startTask(task, task.getNpc().id);
        await(() -> player.findTask(task) != null);
        GameApi.EnchantActions.cancelTask(task, task.getNpc().id);
        await(() -> player.findTask(task) == null);
    }

    @Test
    void missionsOfTheTableAreCountedFromKillsAndCollectedForTheirRewardOrCancelled() {
        // Waits for the table of three missions, with MISSION_KILL_2 in the second place.
        await(() -> player.getMissions().size() == 3 && player.getMissions().get(1).getDefinition() == Mission.MISSION_KILL_2);
        // Claimed before its goal, a mission gives nothing.
        GameApi.EnchantActions.claimMission(Mission.MISSION_KILL_2.id);
        StandIn.settle();
        assertEquals(TaskStatus.ACTIVE, player.getMissionState(Mission.MISSION_KILL_2).getStatus());
        // Snakes are hunted until the mission's state turns COMPLETED.
        StandIn.hunt(Monster.SNAKE, () -> player.getMissionState(Mission.MISSION_KILL_2).getStatus() == TaskStatus.COMPLETED);
        StandIn.settle();
        // The goal is 20 kills.
        assertEquals(20, player.getMissionState(Mission.MISSION_KILL_2).getCompleted());
        int potions = player.getBackpack().getItemCount(Item.HEALTH_POTION_SMALL);
        long exp = player.getExperience();
        GameApi.EnchantActions.collectMission(Mission.MISSION_KILL_2);
        // The reward is 5 small health potions and 200 experience; the collected mission leaves
        // the table, and the table is back to three.
        await(() -> player.getMissionState(Mission.MISSION_KILL_2) == null && player.getMissions().size() == 3
                && player.getBackpack().getItemCount(Item.HEALTH_POTION_SMALL) == potions + 5 && player.getExperience() == exp + 200);
        // The table is refilled to three after a cancel as well.
        GameApi.EnchantActions.cancelMission(Mission.MISSION_KILL_3, false);
        await(() -> player.getMissionState(Mission.MISSION_KILL_3) == null && player.getMissions().size() == 3);
    }

    @Test
    void theCourierTakesTheDocumentsCarried() {
        // The first item in the DOCUMENT category.
        Item document = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.DOCUMENT).findFirst().get();
        // Documents are found, not sold: the test puts two in the backpack.
        Kept.give(StandIn.server, "Alpha", document.id, 2, false);
        await(() -> player.getBackpack().getItemCount(document) == 2);
        Toasts.getTipTexts().clear();
        GameApi.EnchantActions.deliverItem(NpcType.COURIER.id);
        // The courier takes both documents and answers with a tip containing "Thank you".
        await(() -> player.getBackpack().getItemCount(document) == 0
                && Arrays.stream(Toasts.getTipTexts().toArray(FloatingText.class)).anyMatch(tip -> tip.getText().contains("Thank you")));
    }

    @Test
    void anotherPlayersSellOfferIsBrowsedAndBoughtIntoTheDepot() {
        // The market and the bank used here belong to the depot NPC.
        int npc = DEPOT.id;
        PickPacket buy = new PickPacket();
        buy.npcId = SHOP.id;
        buy.itemId = potion.id;
        buy.amount = 1;
        buy.buy = true;
        // As a second player: buy one potion at the shop, put 10 gold in the bank, use the depot
        // with the potion, and list it for 50, so the offer below has another owner.
        StandIn.sendAsSecond(buy);
        LongItemPacket deposit = new LongItemPacket();
        deposit.value = 10;
        StandIn.sendAsSecond(deposit);
        StandIn.sendAsSecond(new InteractionPacket(npc, potion.id, 1, true, false));
        StandIn.sendAsSecond(new ItemTransferPacket(false, 1, 50, potion.id, npc));

        // Gold is earned and deposited at the depot so that the 50 can be paid from the bank.
        earn(100);
        long before = player.getBankBalance();
        GameApi.EnchantActions.depositGold(100, npc);
        await(() -> player.getBankBalance() == before + 100);
        GameApi.EnchantActions.refreshOffers(potion, new Npc(DEPOT, 0, 0, 0));
        // This depot's offers for the item arrive in the overlay effects, with the price as the
        // score.
        await(() -> Arrays.stream(Toasts.getOverlayEffects().toArray(PlayerRecord.class)).anyMatch(o -> o.getScore() == 50));
        PlayerRecord offer = Arrays.stream(Toasts.getOverlayEffects().toArray(PlayerRecord.class)).filter(o -> o.getScore() == 50).findFirst().get();
        long bank = player.getBankBalance();
        int stored = depotPotions();
        GameApi.EnchantActions.placeOrder(true, 1, DEPOT, offer);
        // The price comes from the bank, and the bought potion goes into the depot, not the
        // backpack.
        await(() -> player.getBankBalance() == bank - 50 && depotPotions() == stored + 1);
        // The offer's owner sees its bank gold: the 10 deposited, less the tax of 1, and the 50 paid; and its
        // market windows list the item's offers and its own offers without the sold one.
        await(() -> StandIn.secondPlayer().stream().anyMatch(m -> m instanceof MoneyUpdate && ((MoneyUpdate) m).bankMoney == 59));
        await(() -> StandIn.secondPlayer().stream().anyMatch(m -> m instanceof MarketOffers && ((MarketOffers) m).itemId == potion.id
                && ((MarketOffers) m).offers.stream().noneMatch(o -> o.price == 50)));
        await(() -> StandIn.secondPlayer().stream().anyMatch(m -> m instanceof MarketOffers && ((MarketOffers) m).own
                && ((MarketOffers) m).offers.stream().noneMatch(o -> o.price == 50)));
    }

    @Test
    void theMarketHistoryArrivesForTheOffersScreen() {
        // The flag is read once before the request, and the await then polls it until the history
        // reply sets it.
        player.isHistoryChanged();
        GameApi.EnchantActions.requestHistory(NpcType.DAVE.id);
        await(player::isHistoryChanged);
    }

    @Test
    void aFinishedTaskIsCollectedForItsRewardAndRestartedAndItsKillsLevelUp() {
        // TASK_BATS has an NPC, which collecting and restarting need.
        TaskData task = TaskData.TASK_BATS;
        GameApi.EnchantActions.startTask(task, task.getNpc().id);
        await(() -> player.findTask(task) != null);
        StandIn.hunt(Monster.BAT, () -> player.findTask(task).getStatus() == TaskStatus.COMPLETED);
        long money = player.getMoney();
        int points = player.getTaskPoints();
        GameApi.EnchantActions.collectTask(task, task.getNpc().id);
        // Collecting pays the task's gold and task points, and the player's level rises above 1.
        await(() -> player.findTask(task).getStatus() == TaskStatus.COLLECTED && player.getMoney() == money + task.gold
                && player.getTaskPoints() == points + task.taskPoints && player.getLevel() > 1);
        GameApi.EnchantActions.restartTask(task);
        // A restarted task is active again with its kill count at 0.
        await(() -> player.findTask(task).getStatus() == TaskStatus.ACTIVE && player.findTask(task).getCount() == 0);
    }
}
