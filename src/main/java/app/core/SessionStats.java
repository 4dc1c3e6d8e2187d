package app.core;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The own player's running session: the network handlers record damage, experience, loot and
 * supplies; the session analyser and the loot ticker read it. Each loot also queues a badge
 * for the loot ticker, which polls one at a time.
 */
public class SessionStats extends SessionEntry {
    private final ConcurrentLinkedQueue<CountBadge> pendingLoot = new ConcurrentLinkedQueue<CountBadge>();

    public void recordDamageDealt(Element element, int amount) {
        add(damageDealt, element, amount);
    }

    public void recordDamageTaken(Element element, int amount) {
        add(damageReceived, element, amount);
    }

    public void recordExperience(long amount) {
        exp += amount;
    }

    public void recordLoot(Item item, int count) {
        if (item == null || count <= 0) {
            return;
        }
        add(lootItems, item, count);
        pendingLoot.add(new CountBadge(count, item));
    }

    public void recordUsage(Item item, int count) {
        if (item != null && count > 0) {
            add(supplyItems, item, count);
        }
    }

    public boolean hasRecorded(Item item) {
        return item != null && lootItems.containsKey(item);
    }

    /** Starts a new session now. */
    public void reset() {
        startDate = new Date();
        exp = 0;
        damageDealt.clear();
        damageReceived.clear();
        lootItems.clear();
        supplyItems.clear();
        pendingLoot.clear();
    }

    public Map<Item, Integer> getLooted() {
        return lootItems;
    }

    public Map<Item, Integer> getUsed() {
        return supplyItems;
    }

    public long getElapsedSeconds() {
        return getDuration();
    }

    /** The oldest loot not yet shown by the ticker, or null. */
    public CountBadge pollLoot() {
        return pendingLoot.poll();
    }

    public boolean hasPendingLoot() {
        return !pendingLoot.isEmpty();
    }
}
