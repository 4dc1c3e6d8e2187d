package app.core;

/**
 * Sent by the client: invites a player to the party.
 */
public class PlayerInfoPacket {
    public String name;

    public PlayerInfoPacket() {
    }

    public PlayerInfoPacket(String name) {
        this.name = name;
    }
}
