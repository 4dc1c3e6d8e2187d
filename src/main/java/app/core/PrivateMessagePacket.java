package app.core;

/**
 * Sent by the client: a private message.
 */
public class PrivateMessagePacket {
    public String name;
    public String text;
    public boolean flag;
}
