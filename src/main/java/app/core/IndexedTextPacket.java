package app.core;

/**
 * Sent by the client: sets heal target index to the player named text.
 */
public class IndexedTextPacket {
    public int index;
    public String text;
}
