package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The own side of the open player trade, as Player.getTradeListing builds it from the trade's
 * MatchRule: gold (price), gems (quantity), its step (itemId: 0 offering, 1 finished, 2 accepted),
 * the own id (ownerId) and the offered items.
 */
public class TradeListing {
    private final Offer offer;

    public TradeListing(Offer offer) {
        this.offer = offer;
    }

    public Offer getOffer() {
        return offer;
    }

    public static class Offer {
        private final long price;
        private final int quantity;
        private final int itemId;
        private final int ownerId;
        private final List<CountBadge> entries = new ArrayList<CountBadge>();

        public Offer(long price, int quantity, int itemId, int ownerId) {
            this.price = price;
            this.quantity = quantity;
            this.itemId = itemId;
            this.ownerId = ownerId;
        }

        public long getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getItemId() {
            return itemId;
        }

        public int getOwnerId() {
            return ownerId;
        }

        public List<CountBadge> getEntries() {
            return entries;
        }
    }
}
