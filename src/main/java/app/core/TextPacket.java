package app.core;

/**
 * Sent by the client: removes a member from the guild (or leaves it).
 */
public class TextPacket {
    public String text;

    public TextPacket() {
    }

    public TextPacket(String text) {
        this.text = text;
    }
}
