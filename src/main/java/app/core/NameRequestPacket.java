package app.core;

/**
 * Sent by the client: a name request.
 */
public class NameRequestPacket {
    public String name;
}
