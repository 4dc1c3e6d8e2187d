package app.core;

/**
 * Sent by the client: adds (flag) or removes a friend.
 */
public class NameFlagsPacket {
    public String name;
    public String text;
    public boolean flag;
}
