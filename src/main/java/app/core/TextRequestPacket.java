package app.core;

/**
 * Sent by the client: withdraws a guild invitation.
 */
public class TextRequestPacket {
    public String text;
}
