package app.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop, depot or station of an NPC, known by the NPC's id; the server keys the NPC's goods by
 * it. There is one ItemKind per id. Its shop lists are the NPC's.
 */
public final class ItemKind {
    private static final Map<Integer, ItemKind> KINDS = new HashMap<>();

    public final int id;
    /** The goods the player can buy here, with their prices, or null. */
    public final List<TimedTarget> buyEntries;
    /** The goods the player can sell here, with their prices, or null. */
    public final List<TimedTarget> sellEntries;
    private final NpcType npc;

    private ItemKind(int id) {
        this.id = id;
        this.npc = NpcType.fromId(id);
        this.buyEntries = npc != null ? npc.buyEntries : null;
        this.sellEntries = npc != null ? npc.sellEntries : null;
    }

    public static synchronized ItemKind fromId(int id) {
        return KINDS.computeIfAbsent(id, ItemKind::new);
    }

    /** True when the NPC trades. */
    public boolean isOpen() {
        return npc != null && npc.opensTrade();
    }

    /** What the player pays for the item here, or -1 if it isn't sold here. */
    public long getBuyPrice(Item item) {
        return priceIn(buyEntries, item);
    }

    /** What the player gets for the item here, or -1 if it isn't bought here. */
    public long getSellPrice(Item item) {
        return priceIn(sellEntries, item);
    }

    private static long priceIn(List<TimedTarget> entries, Item item) {
        if (entries != null) {
            for (TimedTarget entry : entries) {
                if (entry.getTarget() == item) return entry.getTime();
            }
        }
        return -1;
    }
}
