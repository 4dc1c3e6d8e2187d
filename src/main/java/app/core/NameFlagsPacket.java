package app.core;

/**
 * Sent by the client: adds or removes a friend or a muted player.
 */
public class NameFlagsPacket {
    public String name;
    public String text;
    public boolean flag;
}
