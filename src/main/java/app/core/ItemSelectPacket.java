package app.core;

/**
 * Sent by the client: selects a rune to create.
 */
public class ItemSelectPacket {
    public int itemId;
}
