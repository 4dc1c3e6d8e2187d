/*
 * Keeps one hunting session's running totals: a start time, an experience value, and four
 * concurrent maps from element or item to a summed amount. Every add method goes through the
 * static add helper, and the getters return the live maps themselves, so readers see later
 * additions. getDuration works out elapsed seconds from the start date on each call.
 */
package app.core;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One hunting session: when it started, the experience gained, damage dealt and received by
 * element, and items looted and used (supplies). The session analyser shows the own session and
 * those of the party members.
 */
public class SessionEntry {
    private Player owner;
    protected Date startDate = new Date();
    protected long exp;
    protected final ConcurrentHashMap<Element, Integer> damageDealt = new ConcurrentHashMap<Element, Integer>();
    protected final ConcurrentHashMap<Element, Integer> damageReceived = new ConcurrentHashMap<Element, Integer>();
    protected final ConcurrentHashMap<Item, Integer> lootItems = new ConcurrentHashMap<Item, Integer>();
    protected final ConcurrentHashMap<Item, Integer> supplyItems = new ConcurrentHashMap<Item, Integer>();

    /**
     * Adds amount to the key's current total, or stores it if the key is new. For example, adding
     * 5 and then 3 under one element leaves 8. A null key is skipped, since the concurrent maps
     * reject null keys.
     */
    static <K> void add(Map<K, Integer> map, K key, int amount) {
        if (key != null) {
            map.merge(key, amount, Integer::sum);
        }
    }

    public void setOwner(Player owner) {
        this.owner = owner;
    }

    public String getName() {
        return owner != null ? owner.getName() : null;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setDate(Date startDate) {
        this.startDate = startDate;
    }

    /** Seconds since the session started. */
    public long getDuration() {
        // Integer division truncates, so 2,500 ms gives 2. A null start gives 0, and a start in
        // the future is clamped to 0 rather than going negative.
        return startDate == null ? 0 : Math.max(0, (System.currentTimeMillis() - startDate.getTime()) / 1000);
    }

    public long getExp() {
        return exp;
    }

    public void setOffset(long exp) {
        this.exp = exp;
    }

    public ConcurrentHashMap<Element, Integer> getDamageDealt() {
        return damageDealt;
    }

    public ConcurrentHashMap<Element, Integer> getDamageReceived() {
        return damageReceived;
    }

    public ConcurrentHashMap<Item, Integer> getLootItems() {
        return lootItems;
    }

    public ConcurrentHashMap<Item, Integer> getSupplyItems() {
        return supplyItems;
    }

    public void addElement(Element element, int amount) {
        add(damageDealt, element, amount);
    }

    public void addExtraElement(Element element, int amount) {
        add(damageReceived, element, amount);
    }

    public void addItem(Item item, int count) {
        add(lootItems, item, count);
    }

    public void addExtraItem(Item item, int count) {
        add(supplyItems, item, count);
    }
}
