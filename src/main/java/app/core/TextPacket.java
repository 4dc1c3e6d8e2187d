package app.core;

/**
 * Sent by the client: a text request.
 */
public class TextPacket {
    public String text;

    public TextPacket() {
    }

    public TextPacket(String text) {
        this.text = text;
    }
}
