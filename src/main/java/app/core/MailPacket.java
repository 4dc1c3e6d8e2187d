package app.core;

/**
 * Sent by the client: a purchase to validate (the store's receipt).
 */
public class MailPacket {
    public String text;

    public MailPacket() {
    }

    public MailPacket(String text) {
        this.text = text;
    }
}
