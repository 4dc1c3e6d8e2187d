package app.core;

/**
 * Sent by the client: sets the find target.
 */
public class NameRequestPacket {
    public String name;
}
