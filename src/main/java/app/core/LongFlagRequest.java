package app.core;

/**
 * Sent by the client: answers a guild invitation.
 */
public class LongFlagRequest {
    public long value;
    public boolean flag;
}
