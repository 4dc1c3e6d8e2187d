package app.core;

/**
 * Sent by the client: a request about two players.
 */
public class PlayerPairRequest {
    public String playerName;
    public String targetName;
}
