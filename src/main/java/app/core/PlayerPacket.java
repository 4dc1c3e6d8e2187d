package app.core;

/**
 * Sent by the client: follows a player.
 */
public class PlayerPacket {
    public int playerId;

    public PlayerPacket() {
    }

    public PlayerPacket(int playerId) {
        this.playerId = playerId;
    }
}
