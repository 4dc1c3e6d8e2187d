package app.core;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static app.core.StandIn.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The client's connector against the stand-in server on this machine, chosen through the
 * {@code server} setting: version check, connect, login, character creation and selection (all in
 * StandIn.logIn); then requests the stand-in answers (shop, bank, chat, party, market) changing the
 * client's state.
 */
class ServerConnectorTest {
    @BeforeAll
    static void logIn() {
        StandIn.fresh();
    }

    /** No link of this class's stand-in outlives it. */
    @AfterAll
    static void stop() {
        StandIn.stop();
    }

    /** The flow's steps are checked in StandIn.logIn, which the class's start ran. */
    @Test
    void logsInCreatesAndSelectsACharacter() {
        assertNotNull(StandIn.logIn().getBackpack());
        assertTrue(GameApi.connection.isConnectionReady());
    }

    @Test
    void buyingAtAShopTakesThePriceAndFillsTheBackpackAndTheBankKeepsGold() {
        Player player = GameApi.world.getPlayer();
        long money = player.getMoney();
        Item potion = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.HEALTH).findFirst().get();
        int count = player.getBackpack().getItemCount(potion);
        GameApi.EnchantActions.buy(ItemKind.fromId(NpcType.DAVE.id), potion, 15, 2);
        await(() -> player.getMoney() == money - 30);
        await(() -> player.getBackpack().getItemCount(potion) == count + 2);

        // More than the gold left buys nothing.
        long bank = player.getBankMoney();
        GameApi.EnchantActions.buy(ItemKind.fromId(NpcType.DAVE.id), potion, money, 1);
        GameApi.EnchantActions.depositGold(10, NpcType.DAVE.id);
        await(() -> player.getBankMoney() == bank + 10);
        assertEquals(money - 40, player.getMoney());
        GameApi.EnchantActions.withdrawGold(10, NpcType.DAVE.id);
        await(() -> player.getBankMoney() == bank && player.getMoney() == money - 30);
    }

    @Test
    void chatAndPartyInvitationsReachTheOtherPlayer() {
        List<Object> received = StandIn.secondPlayer();

        GameApi.EnchantActions.sendPublic(GameApi.world.getPlayer(), "hello");
        await(() -> received.stream().anyMatch(m -> m instanceof MessageNotice && "hello".equals(((MessageNotice) m).text)
                && "Alpha".equals(((MessageNotice) m).senderName)));

        // Local chat reaches the players near the sender only: Beta hears it beside Alpha, not 20 tiles away.
        Player player = GameApi.world.getPlayer();
        GameApi.EnchantActions.sendLocal(player, "near");
        await(() -> received.stream().anyMatch(m -> m instanceof MessageNotice && "near".equals(((MessageNotice) m).text)));
        TapPacket away = new TapPacket();
        away.x = (int) player.getX() + 20 * 32;
        away.y = (int) player.getY();
        long walks = received.stream().filter(m -> m instanceof LocationUpdate).count();
        StandIn.sendAsSecond(away);
        await(() -> received.stream().filter(m -> m instanceof LocationUpdate).count() > walks);
        GameApi.EnchantActions.sendLocal(player, "far");
        GameApi.EnchantActions.sendPublic(player, "after");
        await(() -> received.stream().anyMatch(m -> m instanceof MessageNotice && "after".equals(((MessageNotice) m).text)));
        assertTrue(received.stream().noneMatch(m -> m instanceof MessageNotice && "far".equals(((MessageNotice) m).text)));

        await(() -> GameApi.world.getPlayerByName("Beta") != null);
        GameApi.EnchantActions.inviteToParty(GameApi.world.getPlayer(), GameApi.world.getPlayerByName("Beta"));
        await(() -> received.stream().anyMatch(m -> m instanceof PartyUpdate && ((PartyUpdate) m).invitedNames.contains("Beta")));
    }

    @Test
    void aMarketOfferIsListedForOthers() {
        List<Object> received = StandIn.secondPlayer();
        Player player = GameApi.world.getPlayer();
        long before = player.getBankMoney();
        GameApi.EnchantActions.depositGold(500, NpcType.DAVE.id);
        await(() -> player.getBankMoney() == before + 500);
        long bank = before + 500;
        Item potion = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.HEALTH).findFirst().get();
        GameApi.EnchantActions.createOffer(true, 2, 100, potion, NpcType.DAVE);
        // The buy offer holds its gold and the 1% tax.
        await(() -> player.getBankMoney() == bank - 202);

        ItemTaskPacket ask = new ItemTaskPacket();
        ask.itemId = potion.id;
        StandIn.sendAsSecond(ask);
        await(() -> received.stream().anyMatch(m -> m instanceof MarketOffers && ((MarketOffers) m).offers.stream()
                .anyMatch(offer -> offer.buy && offer.amount == 2 && offer.price == 100 && "Alpha".equals(offer.owner))));
    }

    @Test
    void thePingIsAskedAtMostEveryTwoSeconds() throws Exception {
        Field link = ServerConnector.class.getDeclaredField("connection");
        link.setAccessible(true);
        List<Object> replies = new CopyOnWriteArrayList<>();
        ((Client) link.get(GameApi.connection)).addListener(new Listener() {
            @Override
            public void received(Connection connection, Object message) {
                if (message instanceof FrameworkMessage.Ping && ((FrameworkMessage.Ping) message).isReply) {
                    replies.add(message);
                }
            }
        });
        // The HUD asks every frame.
        await(() -> GameApi.EnchantActions.getPing() >= 0 && !replies.isEmpty());
        for (int i = 0; i < 50; i++) {
            GameApi.EnchantActions.getPing();
        }
        Thread.sleep(300);
        assertEquals(1, replies.size());
    }
}
