package app.core;

/**
 * Sent by the server: a market offer.
 */
public class MarketOffer {
    public long id;
    public boolean buy;
    public int itemId;
    public int amount;
    public long price;
    public String owner;
}
