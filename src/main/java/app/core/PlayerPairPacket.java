package app.core;

/**
 * Sent by the client: sets the find target.
 */
public class PlayerPairPacket {
    public String playerName;
    public String targetName;
}
