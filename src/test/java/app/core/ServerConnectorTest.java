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
