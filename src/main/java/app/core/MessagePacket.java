package app.core;

/**
 * Sent by the client: a chat message to a channel (public, local, trade, party, guild, broadcast).
 */
public class MessagePacket {
    public String name;
    public String text;
    public boolean flag;
}
