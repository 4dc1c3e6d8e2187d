package app.core;

/**
 * Sent by the client: an icon request for a player.
 */
public class IconPacket {
    public int playerId;

    public IconPacket() {
    }

    public IconPacket(int playerId) {
        this.playerId = playerId;
    }
}
