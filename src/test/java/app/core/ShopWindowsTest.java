/*
 * Calls the private sizing and paging methods of the shop, market and training windows through
 * reflection. Each window is built with a null argument, and the two helpers write only the fields
 * a method reads and then invoke it. The boxed result is compared with an expected number. Each
 * test works on the fresh Player from setUp, so gold, bank balance, coins, training time and trade
 * state never carry between tests. The sell-page test also draws a page, with Scrolls mocked
 * statically so that no textures load.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

/**
 * The maximum amounts that the NPC shop, the market and the training windows offer on their
 * sliders: what the player can pay for, capped by the window's own limits. Also the shop's sell
 * pages.
 */
class ShopWindowsTest {

    /**
     * Recreated before every test; the windows under test read their funds from it.
     */
    private Player player;

    @BeforeEach
    void setUp() {
        player = new Player();
    }

    /**
     * Looks the field up on the target's own class only, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /**
     * The parameter types must match the declaration exactly, and the result comes back boxed.
     * assertEquals then compares an Integer with an int literal or a Float with a float literal,
     * so the expected value's type must match the method's return type.
     */
    static Object call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = target.getClass().getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    @Test
    void shopBuysWhatTheGoldPaysForWithinOneStackAndAtLeastOne() throws Exception {
        TradeWindow shop = new TradeWindow(null);
        set(shop, "player", player);
        // The declared parameter types of the shop's computeMaxAmount.
        Class<?>[] types = {CountBadge.class, TimedTarget.class};
        CountBadge stone = new CountBadge(1, Item.GRAY_STONE);

        player.getBackpack().setGoldValue(1050);
        // 1050 gold at 100 each pays for 10.5 items, kept as 10.
        assertEquals(10, call(shop, "computeMaxAmount", types, stone, new TimedTarget(Item.GRAY_STONE, 100)));
        player.getBackpack().setGoldValue(1_000_000_000L);
        // At price 1 the gold would pay for a billion, so the stack limit decides.
        assertEquals(Item.GRAY_STONE.maxStack, call(shop, "computeMaxAmount", types, stone, new TimedTarget(Item.GRAY_STONE, 1)));
        player.getBackpack().setGoldValue(0);
        // With no gold the result is still 1, never 0.
        assertEquals(1, call(shop, "computeMaxAmount", types, stone, new TimedTarget(Item.GRAY_STONE, 100)));
        // Gold offered in an open trade with another player can't be spent.
        player.getBackpack().setGoldValue(1000);
        player.setName("Trader");
        MatchRule trade = new MatchRule();
        trade.setFirst(new SessionInfo(player));
        trade.getFirst().setCount(150);
        trade.getFirst().setLevel(900);
        player.setMatchRule(trade);
        // The 150 set as the offered count is held back: (1000 - 150) / 100 = 8.5, kept as 8.
        assertEquals(8, call(shop, "computeMaxAmount", types, stone, new TimedTarget(Item.GRAY_STONE, 100)));
    }

    @Test
    void aSellPageEmptiedBySellingAllFallsBackToTheLastPage() throws Exception {
        TradeWindow shop = new TradeWindow(null);
        set(shop, "player", player);
        // One page of loot is left after all that the second page showed was sold.
        List<TimedTarget> entries = new ArrayList<>();
        // The sell entries are 32 items other than COIN, each listed once and put once into the
        // bank items.
        Arrays.stream(Item.values()).filter(i -> i != Item.COIN).limit(32).forEach(item -> {
            entries.add(new TimedTarget(item, 1));
            player.getBackpack().getBankItems().add(new CountBadge(1, item));
        });
        set(shop, "entries", entries);
        set(shop, "buyMode", false);
        set(shop, "page", 1);
        Table grid = new Table();
        set(shop, "itemsTable", grid);
        set(shop, "pageTable", new Table());
        // Mocked buttons let refreshItems call them without a skin or stage.
        for (String button : new String[] {"sellAllButton", "prevButton", "nextButton"}) {
            set(shop, button, mock(TextButton.class));
        }
        Sprite picture = new Sprite(new TextureRegion(mock(Texture.class)));
        // Deep stubs answer every other static Scrolls call with a mock; the static mock lasts
        // only inside the try and closes after the refresh.
        try (MockedStatic<Scrolls> art = mockStatic(Scrolls.class, RETURNS_DEEP_STUBS)) {
            // Every creature picture is a Sprite over a mocked Texture, so no OpenGL context is
            // needed.
            art.when(() -> Scrolls.getCreatureAnimation(any())).thenReturn(picture);
            call(shop, "refreshItems", new Class<?>[0]);
        }
        // All 32 entries landed in the grid, so the page drawn was the filled one and not the
        // empty page 1.
        assertEquals(32, grid.getChildren().size);
    }

    /**
     * Builds a market with only the fields that computeMaxAmount and computeMaxSellAmount read;
     * the player goes in as session.
     */
    private MarketWindow market(Item item, boolean buying, int unitPrice) throws Exception {
        MarketWindow market = new MarketWindow(null);
        set(market, "session", player);
        set(market, "selectedItem", item);
        set(market, "isBuying", buying);
        set(market, "unitPrice", unitPrice);
        return market;
    }

    @Test
    void marketBuyOffersAreCappedByBankGoldAndStackKind() throws Exception {
        Item small = Arrays.stream(Item.values()).filter(i -> !i.largeStack).findFirst().get();
        Item large = Arrays.stream(Item.values()).filter(i -> i.largeStack).findFirst().get();
        player.setBankBalance(1050);
        // 1050 bank gold at 100 each is 10.5, kept as 10; the result is a float.
        assertEquals(10f, call(market(small, true, 100), "computeMaxAmount", new Class<?>[0]));
        // No price yet: nothing can be bought.
        assertEquals(0f, call(market(small, true, 0), "computeMaxAmount", new Class<?>[0]));
        player.setBankBalance(1_000_000);
        // 1,000,000 / 10 = 100,000 affordable, cut to 100 for an item without largeStack and to
        // 2000 for an item with it.
        assertEquals(100f, call(market(small, true, 10), "computeMaxAmount", new Class<?>[0]));
        assertEquals(2000f, call(market(large, true, 10), "computeMaxAmount", new Class<?>[0]));
    }

    @Test
    void marketSellsAtMost2000CoinsAndBuysFromAnOfferWhatBankGoldPays() throws Exception {
        player.getBackpack().setCoins(5000);
        // Selling coins: with 5000 carried, at most 2000 are offered; with 30 carried, the 30 are
        // the limit.
        assertEquals(2000f, call(market(Item.COIN, false, 0), "computeMaxAmount", new Class<?>[0]));
        player.getBackpack().setCoins(30);
        assertEquals(30f, call(market(Item.COIN, false, 0), "computeMaxAmount", new Class<?>[0]));

        // A sell offer of 50 at 30 gold each, with 1000 bank gold: 33 can be bought.
        player.setBankBalance(1000);
        MarketWindow market = market(Item.COIN, true, 0);
        set(market, "selectedSellOffer", new PlayerRecord(1L, false, Item.COIN.id, 30, 50));
        // 1000 / 30 = 33.3, kept as 33.
        assertEquals(33f, call(market, "computeMaxSellAmount", new Class<?>[0]));
        player.setBankBalance(100_000);
        // 100,000 / 30 = 3333 affordable, cut to the offer's 50.
        assertEquals(50f, call(market, "computeMaxSellAmount", new Class<?>[0]));
    }

    @Test
    void marketDropsTheChosenOfferWhenTheItemListIsRebuilt() throws Exception {
        // An offer is chosen, then another item, category or filter rebuilds the list before
        // new offers load: nothing can be bought from the earlier item's offer.
        player.setBankBalance(1000);
        MarketWindow market = market(Item.COIN, true, 0);
        set(market, "selectedSellOffer", new PlayerRecord(1L, false, Item.COIN.id, 30, 50));
        // Gdx.files gets a desktop implementation before the rebuild; nothing here resets it
        // afterwards.
        Gdx.files = new Lwjgl3Files();
        set(market, "itemListTable", new Table());
        call(market, "refreshItemListView", new Class<?>[0]);
        // The bank gold would pay for 33, yet the result is 0, because the rebuild dropped
        // selectedSellOffer.
        assertEquals(0f, call(market, "computeMaxSellAmount", new Class<?>[0]));
    }

    @Test
    void trainingHoursAreCappedByFundsAndTheTimeAlreadyHeld() throws Exception {
        // Each max method takes one boolean; here the true call follows a change to the gold value
        // and the false call follows a change to the coins.
        Class<?>[] types = {boolean.class};
        TrainingStationDialog station = new TrainingStationDialog(null);
        set(station, "player", player);
        player.getBackpack().setGoldValue(3_000_000);
        set(player, "trainingMinutes", (double) (130));
        // 2 hours affordable, 6 - 3 left under the cap.
        assertEquals(2, call(station, "maxAmount", types, true));
        // Enough coins that only the room left under the cap limits the false case.
        player.getBackpack().setCoins(10_000);
        assertEquals(3, call(station, "maxAmount", types, false));

        TrainingStationWindow window = new TrainingStationWindow(null);
        set(window, "player", player);
        set(player, "trainingMinutes", (double) (90));
        // With 90 minutes already held, the false case gives 22 hours; the gold set next then
        // limits the true case to 2.
        assertEquals(22, call(window, "maxHours", types, false));
        player.getBackpack().setGoldValue(250_000);
        assertEquals(2, call(window, "maxHours", types, true));

        OfflineTrainingDialog offline = new OfflineTrainingDialog(null);
        set(offline, "player", player);
        player.getBackpack().setGoldValue(59_999);
        // 59,999 gold allows 2 hours in the offline dialog.
        assertEquals(2, call(offline, "maxHours", types, true));
        set(player, "trainingMinutes", (double) (24 * 60 + 30));
        // More stored time than the cap never gives a negative range.
        assertEquals(0, call(offline, "maxHours", types, false));
    }
}
