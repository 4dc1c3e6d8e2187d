package app.core;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SessionStatsTest {

    @Test
    void recordsAddUpPerElementAndItem() {
        SessionStats stats = new Player().getSessionStats();
        stats.recordDamageDealt(Element.FIRE, 30);
        stats.recordDamageDealt(Element.FIRE, 12);
        stats.recordDamageTaken(Element.PHYSICAL, 5);
        stats.recordExperience(250);
        stats.recordLoot(Item.GRAY_STONE, 3);
        stats.recordLoot(Item.GRAY_STONE, 2);
        stats.recordUsage(Item.GREEN_STONE, 1);

        assertEquals(42, stats.getDamageDealt().get(Element.FIRE));
        assertEquals(5, stats.getDamageReceived().get(Element.PHYSICAL));
        assertEquals(250, stats.getExp());
        assertEquals(5, stats.getLooted().get(Item.GRAY_STONE));
        assertEquals(1, stats.getUsed().get(Item.GREEN_STONE));
        assertTrue(stats.hasRecorded(Item.GRAY_STONE));
        assertFalse(stats.hasRecorded(Item.GREEN_STONE));
    }

    @Test
    void lootTickerPollsInOrderAndResetStartsOver() {
        Player player = new Player();
        SessionStats stats = player.getLootTracker();
        stats.recordLoot(Item.GRAY_STONE, 3);
        stats.recordLoot(Item.GREEN_STONE, 0);
        stats.recordLoot(Item.BLUE_STONE, 1);
        assertTrue(player.hasLoot());

        assertEquals(Item.GRAY_STONE, stats.pollLoot().getItem());
        assertEquals(Item.BLUE_STONE, stats.pollLoot().getItem());
        assertNull(stats.pollLoot());

        stats.recordExperience(10);
        stats.reset();
        assertEquals(0, stats.getExp());
        assertTrue(stats.getLooted().isEmpty());
        assertEquals(0, stats.getDuration());
    }

    @Test
    void partySessionsComeFromRecords() {
        Player player = new Player();
        SessionEntry entry = new SessionEntry();
        entry.addElement(Element.ICE, 7);
        entry.addExtraItem(Item.GRAY_STONE, 4);
        player.setRecords(java.util.Collections.singletonList(entry));
        player.setRecordsLoaded(true);

        assertTrue(player.hasSessionData());
        assertEquals(7, player.getSessionEntries().get(0).getDamageDealt().get(Element.ICE));
        assertEquals(4, player.getSessionEntries().get(0).getSupplyItems().get(Item.GRAY_STONE));
        player.setRecords(null);
        assertTrue(player.getSessionEntries().isEmpty());
    }
}
