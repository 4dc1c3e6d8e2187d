package app.core;

/**
 * Sent by the client: a server message to all players (GM).
 */
public class StringPacket {
    public String text;

    public StringPacket() {
    }

    public StringPacket(String text) {
        this.text = text;
    }
}
