package app.core;

import java.util.List;

/**
 * Sent by the server: the reply to a market request: the offers of an item, or the own offers.
 */
public class MarketOffers {
    public int itemId;
    public boolean own;
    public List<MarketOffer> offers;
}
