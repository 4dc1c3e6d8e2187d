package app.core;

import java.util.List;

/**
 * Sent by the client: the own side of a player trade: price = gold, quantity = gems, itemId = 0
 * while offering, 1 once finished, 2 once accepted, ownerId = the sender's id, entries = items.
 */
public class TradeListingPacket {
    public int partnerId;
    public long price;
    public int quantity;
    public int itemId;
    public int ownerId;
    public List<ItemEntry> entries;
}
