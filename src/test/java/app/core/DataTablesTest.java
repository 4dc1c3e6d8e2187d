package app.core;

import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class DataTablesTest {

    @Test
    void everyItemIsFoundByItsOwnIdAndIdsAreUnique() {
        Set<Integer> ids = new HashSet<>();
        for (Item item : Item.values()) {
            assertTrue(ids.add(item.id), "duplicate id " + item.id);
            assertSame(item, Item.fromId(item.id));
        }
        assertNull(Item.fromId(-1));
        // Twin-backed rows carry the old table's data, new rows their name as text.
        assertEquals("Gem", Item.COIN.name);
        assertEquals(ItemCategory.AMMUNITION, Item.ARROW.category);
        assertEquals("Four Leaf Clover", Item.FOUR_LEAF_CLOVER.name);
    }

    @Test
    void enchantingGivesTheElementsFormOfTheItem() {
        assertTrue(Item.SUPREMACY_SWORD.isEnchantable());
        Item fire = Item.getEnchanted(Item.SUPREMACY_SWORD, Element.FIRE);
        assertSame(Item.FIRE_SUPREMACY_SWORD, fire);
        assertEquals(Element.FIRE, fire.effect);
        assertSame(Item.SUPREMACY_SWORD, fire.parent);
        assertFalse(fire.isEnchantable());
        assertTrue(Item.SUPREMACY_SWORD.isDerived());
        assertNull(Item.getEnchanted(Item.SUPREMACY_SWORD, Element.PHYSICAL));
        assertNull(Item.getEnchanted(Item.ARROW, Element.FIRE));
    }

    @Test
    void missionDescriptionNamesTheNpcThatGivesTheTask() {
        MissionRegistry.registerAllMissions();
        TaskBuilder task = Mission.MISSION_TASK_1.category;
        assertEquals(NpcType.BRUCE, TaskData.TASK_BATS.getNpc());
        assertEquals("Find Bruce in West of Lunera, start and complete Bats Task", task.description);
        assertEquals("Complete Task Bats", task.getDescription());
    }

    @Test
    void npcJobDecidesWhichDialogOpens() {
        assertTrue(NpcType.PEGGY.opensBank());
        assertTrue(NpcType.APRIL.opensDepot());
        assertTrue(NpcType.BRUCE.opensTaskSelection());
        assertTrue(NpcType.DAVE.opensTrade());
        assertFalse(NpcType.DAVE.opensBank());
        assertTrue(NpcType.ENCHANTER.opensEnchant());
        assertTrue(NpcType.HEADHUNTER.isEligible());
        // A depot NPC keeps its city's depot, whose region id differs from the NPC id.
        assertEquals(Region.LUNERA, NpcType.APRIL.region);
        assertNull(NpcType.DAVE.region);
    }

    @Test
    void shopPricesFollowTheSideOfTheTrade() {
        ItemKind shop = ItemKind.fromId(NpcType.DAVE.id);
        assertTrue(shop.isOpen());
        assertEquals(50, shop.getBuyPrice(Item.MANA_POTION_SMALL));
        assertEquals(25, shop.getSellPrice(Item.MANA_POTION_SMALL));
        assertEquals(-1, shop.getBuyPrice(Item.DRAGON_EGG));
    }
}
