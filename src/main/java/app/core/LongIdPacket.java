package app.core;

/**
 * Sent by the client: a long id (a notification to mark read, a captcha answer).
 */
public class LongIdPacket {
    public long value;

    public LongIdPacket() {
    }

    public LongIdPacket(long value) {
        this.value = value;
    }
}
