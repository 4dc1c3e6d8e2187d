package app.core;

/**
 * Sent by the client: a guild member request.
 */
public class NameTogglePacket {
    public String name;
    public boolean flag;
}
