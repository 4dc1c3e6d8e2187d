package app.core;

/**
 * Sent by the client: creates a character on the server with this id (value).
 */
public class IntPacket {
    public int value;
}
