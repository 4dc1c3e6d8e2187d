package app.core;

import java.util.List;

/**
 * Sent by the client: the own side of a player trade.
 */
public class TradeListingPacket {
    public int partnerId;
    public long price;
    public int quantity;
    public int itemId;
    public int ownerId;
    public List<ItemEntry> entries;
}
