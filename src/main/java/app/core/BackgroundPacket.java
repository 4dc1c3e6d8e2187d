package app.core;

/**
 * Sent by the client: a background setting.
 */
public class BackgroundPacket {
    public int value;

    public BackgroundPacket() {
    }

    public BackgroundPacket(int value) {
        this.value = value;
    }
}
