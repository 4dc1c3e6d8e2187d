package app.core;

/**
 * Sent by the client: a name chosen for the own player.
 */
public class TextSubmitPacket {
    public String text;
}
