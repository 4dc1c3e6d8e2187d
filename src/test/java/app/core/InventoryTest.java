/*
 * Checks Inventory's bookkeeping with a backpack worn. It covers stacking up to an item's
 * maxStack, and currency items going to the gold and gem balances instead of the backpack. It also
 * covers server counts (ItemEntry) that replace stacks, depot counts per region looked up by an
 * NPC id, the backpack's capacity limit, and the detached copies that getItems returns.
 */
package app.core;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class InventoryTest {
    private static final Item STONE = Item.GRAY_STONE;

    private static Inventory inventoryWithBackpack() {
        Inventory inventory = new Inventory();
        // the shield slot holds the backpack, whose capacity bounds the backpack list
        inventory.setShield(new CountBadge(1, Item.GREEN_BACKPACK));
        return inventory;
    }

    @Test
    void stackableItemsFillStacksUpToTheirMaximum() {
        Inventory inventory = inventoryWithBackpack();
        // Worked case: maxStack-10 then 25; the first 10 of the 25 top the stack up to maxStack,
        // and the other 15 open a second stack, maxStack+15 in all.
        inventory.addItem(new CountBadge(STONE.maxStack - 10, STONE));
        inventory.addItem(new CountBadge(25, STONE));

        assertEquals(STONE.maxStack + 15, inventory.count(STONE));
        assertEquals(2, inventory.getBackpackItems().size());
        assertEquals(STONE.maxStack, inventory.getBackpackItems().get(0).getCount());
        assertEquals(15, inventory.getBackpackItems().get(1).getCount());
    }

    @Test
    void currenciesGoToTheirBalances() {
        Inventory inventory = inventoryWithBackpack();
        // 100 gold plus 3 platinum gives 400, so each platinum counts as 100 gold.
        inventory.setGoldValue(100);
        inventory.addItem(new CountBadge(3, Item.PLATINUM));
        // Coins land in the gem balance, not in the backpack, as the last assertion checks.
        inventory.addItem(new CountBadge(40, Item.COIN));

        assertEquals(400, inventory.getTotalGold());
        assertEquals(40, inventory.getGems());
        assertTrue(inventory.hasGems(40));
        assertFalse(inventory.hasGems(41));
        assertTrue(inventory.getBackpackItems().isEmpty());
    }

    @Test
    void serverCountsReplaceAddOrRemoveStacks() {
        Inventory inventory = inventoryWithBackpack();
        inventory.updateItem(new ItemEntry(STONE.id, 5, 0));
        assertEquals(5, inventory.getBackpackCount(STONE));
        // The entry's count replaces the backpack count instead of adding: 5 then 9 gives 9, not
        // 14.
        inventory.updateItem(new ItemEntry(STONE.id, 9, 0));
        assertEquals(9, inventory.getBackpackCount(STONE));
        inventory.updateStoredItem(new ItemEntry(STONE.id, 4, 0));
        assertEquals(4, inventory.getLootCount(STONE));
        // the total is what can be used: the backpack and the store inbox
        inventory.getStoreInboxItems().add(new CountBadge(2, STONE));
        // 9 in the backpack plus 2 in the store inbox make 11; the 4 in the loot store are left
        // out.
        assertEquals(11, inventory.getTotalCount(STONE));
        // A count of 0 removes the item's stack.
        inventory.updateItem(new ItemEntry(STONE.id, 0, 0));
        assertEquals(0, inventory.getBackpackCount(STONE));
    }

    @Test
    void aServerCountReplacesEveryStackOfTheItem() {
        Inventory inventory = inventoryWithBackpack();
        inventory.addItem(new CountBadge(STONE.maxStack - 10, STONE));
        inventory.addItem(new CountBadge(25, STONE));
        // Both stacks, maxStack+15 in total, are replaced by one count of 20.
        inventory.updateItem(new ItemEntry(STONE.id, 20, 0));
        assertEquals(20, inventory.getBackpackCount(STONE));
        inventory.updateItem(new ItemEntry(STONE.id, 0, 0));
        assertEquals(0, inventory.getBackpackCount(STONE));
    }

    @Test
    void depotItemsAreCountedPerCity() {
        Inventory inventory = inventoryWithBackpack();
        Region first = Region.values()[0];
        Region second = Region.values()[1];
        inventory.getLootItems().add(new CountBadge(6, STONE, first));
        inventory.getLootItems().add(new CountBadge(2, STONE, second));

        // The depot and market windows ask by the NPC: APRIL's and MARK's depot is Lunera's.
        assertEquals(Region.LUNERA, first);
        // Only the 6 in Lunera count; the 2 in the second region are left out.
        assertEquals(6, inventory.getItemCount(STONE, NpcType.APRIL.id));
        assertEquals(1, inventory.getDepotItems(NpcType.MARK.id).size());
        // An id of no NPC finds no depot, so the count is 0 rather than an error.
        assertEquals(0, inventory.getItemCount(STONE, -99));
    }

    @Test
    void aFullBackpackTakesNoMoreSingleItems() {
        Inventory inventory = inventoryWithBackpack();
        int capacity = Item.GREEN_BACKPACK.capacity;
        // Each add reports one item placed until capacity adds have filled the backpack.
        for (int i = 0; i < capacity; i++) {
            assertEquals(1, inventory.addItem(new CountBadge(1, Item.SCARF)));
        }
        assertTrue(inventory.isFull());
        // The add after that places nothing and returns 0.
        assertEquals(0, inventory.addItem(new CountBadge(1, Item.SCARF)));
        // the trade window's view: one fresh stack per item, detached from the backpack
        assertEquals(1, inventory.getItems().size());
        inventory.getItems().get(0).setCount(1);
        // Setting the copy's count to 1 leaves the backpack at capacity scarves.
        assertEquals(capacity, inventory.getCount(Item.SCARF));
    }
}
