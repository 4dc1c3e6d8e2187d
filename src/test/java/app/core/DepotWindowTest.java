/*
 * Checks DepotWindow's private item list through reflection. setUp builds a window with no owner
 * and injects a player, the backpack mode and mocked side buttons into its fields. filtered()
 * calls getFilteredItems and turns the result into item types, so comparisons check both the items
 * and their order. The tests then set the filter fields one after another to see which one wins,
 * switch to the depot side to see items chosen by the NPC's region, and call updateAmountSlider on
 * a stack of zero.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The depot window's item filter: one filter applies, chosen item first, then category, then the
 * typed name.
 */
class DepotWindowTest {

    private DepotWindow depot;

    @BeforeEach
    void setUp() throws Exception {
        // A green backpack goes in the shield slot, plus three stacks. The backpack itself is not
        // listed: the first assertion of the filter test counts three items.
        Player player = new Player();
        player.getBackpack().setShield(new CountBadge(1, Item.GREEN_BACKPACK));
        player.getBackpack().addItem(new CountBadge(10, Item.GRAY_STONE));
        player.getBackpack().addItem(new CountBadge(3, Item.CRUDE_RED_STONE));
        player.getBackpack().addItem(new CountBadge(1, Item.SCARF));
        depot = new DepotWindow(null);
        set("client", player);
        // The backpack side of the window: its own items are listed.
        set("depotMode", false);
        set("depotButton", mock(TextButton.class));
        set("backpackButton", mock(TextButton.class));
    }

    /**
     * Looks the field up on DepotWindow only, so a field declared in a superclass is not found
     * here.
     */
    private void set(String name, Object value) throws Exception {
        Field f = DepotWindow.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(depot, value);
    }

    @SuppressWarnings("unchecked")
    private List<Item> filtered() throws Exception {
        Method m = DepotWindow.class.getDeclaredMethod("getFilteredItems");
        m.setAccessible(true);
        // Maps each CountBadge to its Item so lists compare by item type and order rather than by
        // stack objects.
        return ((List<CountBadge>) m.invoke(depot)).stream().map(CountBadge::getData).collect(Collectors.toList());
    }

    @Test
    void theChosenItemWinsOverCategoryAndName() throws Exception {
        assertEquals(3, filtered().size());
        set("filterText", "stone");
        // "stone" keeps the two stones, in backpack order, and drops the scarf.
        assertEquals(List.of(Item.GRAY_STONE, Item.CRUDE_RED_STONE), filtered());
        set("selectedCategory", Item.SCARF.category);
        // The scarf's category replaces the name filter, even though the scarf's name does not
        // contain "stone".
        assertEquals(List.of(Item.SCARF), filtered());
        set("selectedItemType", Item.CRUDE_RED_STONE);
        // The chosen item then overrides the category, which on its own would have shown only the
        // scarf.
        assertEquals(List.of(Item.CRUDE_RED_STONE), filtered());
    }

    @Test
    void theNameFilterMatchesPartsOfLowercasedNames() throws Exception {
        set("filterText", "crude");
        assertEquals(List.of(Item.CRUDE_RED_STONE), filtered());
        set("filterText", "no such item");
        // A text that no name contains gives an empty list, not the unfiltered one.
        assertEquals(List.of(), filtered());
    }

    @Test
    void theDepotSideListsTheDepotOfTheNpcsCity() throws Exception {
        Player player = new Player();
        // Two depot stacks in different regions. With depotMode on, the list is taken from these
        // loot items and filtered by the NPC's city.
        player.getBackpack().getLootItems().add(new CountBadge(4, Item.BLUE_STONE, Region.LUNERA));
        player.getBackpack().getLootItems().add(new CountBadge(2, Item.GREEN_STONE, Region.PANUK));
        set("client", player);
        set("depotMode", true);
        // APRIL keeps Lunera's depot.
        set("taskManager", new Npc(NpcType.APRIL, 0, 0, 0));
        assertEquals(List.of(Item.BLUE_STONE), filtered());
    }

    @Test
    void anEmptyStackStillOpensItsAmountSlider() throws Exception {
        // The grid shows stacks of 0 greyed out; their details open with the slider at 1.
        Slider slider = new Slider(1, 10, 1, false, new Slider.SliderStyle());
        set("amountSlider", slider);
        set("selectedItem", new CountBadge(0, Item.GRAY_STONE));
        Method m = DepotWindow.class.getDeclaredMethod("updateAmountSlider");
        m.setAccessible(true);
        m.invoke(depot);
        assertEquals(1f, slider.getValue());
    }
}
