package app.core;

/**
 * Sent by the client: a string request.
 */
public class StringPacket {
    public String text;

    public StringPacket() {
    }

    public StringPacket(String text) {
        this.text = text;
    }
}
