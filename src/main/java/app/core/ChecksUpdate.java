package app.core;

/**
 * Sent by the server: a notification was read.
 */
public class ChecksUpdate {
    public long buffId;

    public ChecksUpdate() {
    }

    public ChecksUpdate(long buffId) {
        this.buffId = buffId;
    }
}
