package app.core;

/**
 * Sent by the client: withdraws a party invitation.
 */
public class PlayerPairRequest {
    public String playerName;
    public String targetName;
}
