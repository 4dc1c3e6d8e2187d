/*
 * Checks the trade window's private logic without drawing anything. A PopupMenu is built around a
 * throwaway player. Its player and offered-item fields are then replaced by reflection, and its
 * private methods are invoked by name. setUp installs a mock EnchantActions in GameApi so outgoing
 * trade updates can be verified, and tearDown puts back the facade captured when the test instance
 * was made. Every TextButton and Label field of the window gets a mock, so the state refresh that
 * the offer methods run has something to touch.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentMatchers;

/**
 * The player-to-player trade window (PopupMenu, PlayerDialog's trade dialog): what is left to
 * offer, and when an offer may be finished.
 */
class TradeOfferTest {

    /**
     * Read when the test instance is built, before setUp swaps in the mock, so tearDown can
     * restore whatever facade other tests rely on.
     */
    private final EnchantActions previous = GameApi.EnchantActions;
    private EnchantActions actions;
    private Player player;
    private PopupMenu trade;
    private List<CountBadge> offered;

    @BeforeEach
    void setUp() throws Exception {
        // Toasts (the warning tips) reads its settings from the preferences: nothing is stored.
        Gdx.app = mock(Application.class);
        when(Gdx.app.getPreferences(ArgumentMatchers.anyString())).thenReturn(CharacterSelectScreenTest.noStoredSettings());
        actions = mock(EnchantActions.class);
        GameApi.EnchantActions = actions;
        player = new Player();
        player.getBackpack().setShield(new CountBadge(1, Item.GREEN_BACKPACK));
        // The Player passed here is not the one under test; the field set below points the window
        // at the test's player and backpack.
        trade = new PopupMenu(new Player(), null, null);
        offered = new ArrayList<>();
        set("player", player);
        set("offeredItems", offered);
        // The buttons and labels the state refresh touches.
        for (Field f : PopupMenu.class.getDeclaredFields()) {
            // The check compares exact field types, so only fields declared as TextButton or Label
            // receive a mock.
            if (f.getType() == TextButton.class || f.getType() == Label.class) {
                f.setAccessible(true);
                f.set(trade, mock(f.getType()));
            }
        }
    }

    @AfterEach
    void tearDown() {
        GameApi.EnchantActions = previous;
    }

    /**
     * Writes a private PopupMenu field by name on the window under test; a wrong name fails with
     * NoSuchFieldException.
     */
    private void set(String name, Object value) throws Exception {
        Field f = PopupMenu.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(trade, value);
    }

    /**
     * Runs a no-argument private method of the window and returns its result; exceptions thrown
     * inside come back wrapped by reflection.
     */
    private Object call(String name) throws Exception {
        Method m = PopupMenu.class.getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(trade);
    }

    @Test
    @SuppressWarnings("unchecked")
    void offeredAmountsAreTakenOffTheItemsStillAvailable() throws Exception {
        player.getBackpack().addItem(new CountBadge(30, Item.GRAY_STONE));
        player.getBackpack().addItem(new CountBadge(5, Item.CRUDE_RED_STONE));
        offered.add(new CountBadge(12, Item.GRAY_STONE));
        offered.add(new CountBadge(5, Item.CRUDE_RED_STONE));

        // With 30 gray stones held and 12 offered, 18 remain; 5 red stones held and 5 offered
        // leave none, so that entry is dropped and the list has one element.
        List<CountBadge> available = (List<CountBadge>) call("getAvailableItems");

        assertEquals(1, available.size());
        assertEquals(Item.GRAY_STONE, available.get(0).getData());
        assertEquals(18, available.get(0).getCount());
        // The backpack itself keeps its items.
        assertEquals(35, player.getBackpack().getItemCount(Item.GRAY_STONE) + player.getBackpack().getItemCount(Item.CRUDE_RED_STONE));
    }

    @Test
    void anEmptyOfferCannotBeFinishedButGoldAloneCan() throws Exception {
        // submitOffer works on the first side of the player's match rule, so the test attaches one
        // whose first session belongs to the player.
        MatchRule match = new MatchRule();
        match.setFirst(new SessionInfo(player));
        player.setMatchRule(match);

        // No items and no gold: the side stays hidden and no update is sent.
        call("submitOffer");
        assertFalse(match.getFirst().isVisible());
        verify(actions, never()).sendTradeUpdate(player);

        set("myGold", 500);
        // With gold set to 500 the same call shows the side, carries 500 as its count and sends
        // exactly one update.
        call("submitOffer");
        assertTrue(match.getFirst().isVisible());
        assertEquals(500, match.getFirst().getCount());
        verify(actions).sendTradeUpdate(player);
    }

    @Test
    void anOfferRefusesMoreThanIsHeldAndANinthItem() throws Exception {
        player.getBackpack().addItem(new CountBadge(30, Item.GRAY_STONE));
        Method offer = PopupMenu.class.getDeclaredMethod("offerItem", CountBadge.class, int.class);
        offer.setAccessible(true);

        // 31 is one more than the 30 held, so the offer is refused and the list stays empty.
        offer.invoke(trade, new CountBadge(1, Item.GRAY_STONE), 31);
        assertTrue(offered.isEmpty());
        for (int i = 0; i < 8; i++) {
            offered.add(new CountBadge(1, Item.GRAY_STONE));
        }
        // The list already holds eight entries, so a ninth offer of one stone is refused and the
        // size stays 8.
        offer.invoke(trade, new CountBadge(1, Item.GRAY_STONE), 1);
        assertEquals(8, offered.size());
    }
}
