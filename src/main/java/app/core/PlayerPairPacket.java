package app.core;

/**
 * Sent by the client: names two players.
 */
public class PlayerPairPacket {
    public String playerName;
    public String targetName;
}
