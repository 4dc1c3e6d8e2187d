package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Gold values of items for the HUD's loot profit, the session summary and the market's price hint,
 * from the NPC shops: the most an NPC pays for an item (its NPC value) and the least an NPC asks
 * for it (its estimated worth, also what supplies cost). Each item is looked up once; clearCache
 * drops the lookups when the world is reset.
 */
public class ValueCalculator {
    /**
     * Per item: {highest NPC sell price, lowest NPC buy price}, -1 where no NPC lists it.
     */
    private static final Map<Item, long[]> cache = new HashMap<>();

    private static synchronized long[] lookup(Item item) {
        long[] prices = cache.get(item);
        if (prices == null) {
            long sell = -1;
            long buy = -1;
            for (NpcType npc : NpcType.values()) {
                ItemKind shop = ItemKind.fromId(npc.id);
                long sellPrice = shop.getSellPrice(item);
                long buyPrice = shop.getBuyPrice(item);
                if (sellPrice > sell) {
                    sell = sellPrice;
                }
                if (buyPrice >= 0 && (buy < 0 || buyPrice < buy)) {
                    buy = buyPrice;
                }
            }
            prices = new long[]{sell, buy};
            cache.put(item, prices);
        }
        return prices;
    }

    /**
     * True when an NPC sells the item, so it has an estimated worth besides its NPC value.
     */
    public static boolean hasCachedValue(Item item) {
        return item != null && lookup(item)[1] >= 0;
    }

    /**
     * amount times the NPC value (useNpcPrice), or times the estimated worth where there is one.
     * An item no NPC trades is worth 0.
     */
    public static long computeValue(Item item, int amount, boolean useNpcPrice) {
        if (item == null || amount <= 0) {
            return 0;
        }
        long[] prices = lookup(item);
        long unit = !useNpcPrice && prices[1] >= 0 ? prices[1] : prices[0];
        return Math.max(0, unit) * amount;
    }

    /**
     * What amount of the item costs at an NPC (supplies), or its NPC value when no NPC sells it.
     */
    public static long computeStoredValue(Item item, int amount) {
        return computeValue(item, amount, false);
    }

    public static synchronized void clearCache() {
        cache.clear();
    }
}
