package app.core;

/**
 * Sent by the client: a text request.
 */
public class TextRequestPacket {
    public String text;
}
