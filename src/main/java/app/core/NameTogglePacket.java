package app.core;

/**
 * Sent by the client: mutes (flag) or unmutes a player.
 */
public class NameTogglePacket {
    public String name;
    public boolean flag;
}
