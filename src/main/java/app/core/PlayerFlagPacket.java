package app.core;

/**
 * Sent by the client: answers a party invitation.
 */
public class PlayerFlagPacket {
    public String targetName;
    public String playerName;
    public boolean flag;
}
