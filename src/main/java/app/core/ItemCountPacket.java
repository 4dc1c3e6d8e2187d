package app.core;

/**
 * Sent by the client: an item and a count.
 */
public class ItemCountPacket {
    public int itemId;
    public int count;
}
