package app.core;

/**
 * Sent by the client: marks a notification read.
 */
public class LongIdPacket {
    public long value;

    public LongIdPacket() {
    }

    public LongIdPacket(long value) {
        this.value = value;
    }
}
