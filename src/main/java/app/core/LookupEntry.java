package app.core;

/**
 * Sent by the server: a player that left the game.
 */
public class LookupEntry {
    public int playerId;

    public LookupEntry() {
    }

    public LookupEntry(int playerId) {
        this.playerId = playerId;
    }
}
