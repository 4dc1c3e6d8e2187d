package app.core;

/**
 * Sent by the client: removes a player from the party.
 */
public class PlayerInfoPacket {
    public String name;

    public PlayerInfoPacket() {
    }

    public PlayerInfoPacket(String name) {
        this.name = name;
    }
}
