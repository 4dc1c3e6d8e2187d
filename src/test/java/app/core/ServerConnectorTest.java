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

/**
 * The client's connector against the stand-in server on this machine, chosen through the
 * {@code server} setting (StandIn.logIn): a shop and the bank change the client's state; the ping.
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

    @Test
    void buyingAtAShopTakesItsPriceAndFillsTheBackpackAndTheBankKeepsGold() {
        Player player = GameApi.world.getPlayer();
        long money = player.getMoney();
        ItemKind shop = ItemKind.fromId(NpcType.DAVE.id);
        Item potion = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.HEALTH).findFirst().get();
        long price = shop.getBuyPrice(potion);
        int count = player.getBackpack().getItemCount(potion);
        // The price is the shop's own, whatever the request names.
        GameApi.EnchantActions.buy(shop, potion, 1, 2);
        await(() -> player.getMoney() == money - 2 * price);
        await(() -> player.getBackpack().getItemCount(potion) == count + 2);

        // More than the gold left buys nothing, nor does an item the shop doesn't sell.
        Item helmet = Arrays.stream(Item.values()).filter(item -> item.category == ItemCategory.HELMET).findFirst().get();
        long bank = player.getBankBalance();
        GameApi.EnchantActions.buy(shop, potion, price, (int) (money / price));
        GameApi.EnchantActions.buy(shop, helmet, 1, 1);
        GameApi.EnchantActions.depositGold(10, NpcType.DAVE.id);
        await(() -> player.getBankBalance() == bank + 10);
        assertEquals(money - 2 * price - 10, player.getMoney());
        assertEquals(0, player.getBackpack().getItemCount(helmet));
        GameApi.EnchantActions.withdrawGold(10, NpcType.DAVE.id);
        await(() -> player.getBankBalance() == bank && player.getMoney() == money - 2 * price);
        // A deposit of more than the gold carried is refused with the message the client shows.
        Toasts.getTipTexts().clear();
        GameApi.EnchantActions.depositGold(money, NpcType.DAVE.id);
        await(() -> Arrays.stream(Toasts.getTipTexts().toArray(FloatingText.class))
                .anyMatch(tip -> tip.getText().equals(MessageKey.YOU_CANT_AFFORD.message)));
        assertEquals(bank, player.getBankBalance());
    }

    private static long counter(String name) throws ReflectiveOperationException {
        Field counter = ServerConnector.class.getDeclaredField(name);
        counter.setAccessible(true);
        return (long) counter.get(GameApi.connection);
    }

    /** The walk's, the cast's and the item use's counters, mixed into their requests, advance with each send. */
    @Test
    void eachSentTapCastAndItemUseAdvancesItsCounter() throws Exception {
        Player player = GameApi.world.getPlayer();
        long tap = counter("counterE");
        long cast = counter("counterF");
        long use = counter("counterG");
        GameApi.connection.sendTapAligned(player.getX(), player.getY(), 0, false);
        GameApi.EnchantActions.castAbility(Equipment.values()[0], null, null, false);
        GameApi.EnchantActions.useItem(Item.HEALTH_POTION_SMALL);
        assertEquals(tap + 1, counter("counterE"));
        assertEquals(cast + 1, counter("counterF"));
        assertEquals(use + 1, counter("counterG"));
    }

    /** A connect asked for over the live link ends connected, as the character list waits for. */
    @Test
    void connectingAgainOverTheLiveLinkEndsConnected() {
        GameApi.connection.resetConnectState();
        GameApi.EnchantActions.connect();
        await(() -> GameApi.connection.getConnectState() == ConnectionState.CONNECTED);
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
