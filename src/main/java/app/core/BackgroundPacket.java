package app.core;

/**
 * Sent by the client: announces a server shutdown in minutes (GM).
 */
public class BackgroundPacket {
    public int value;

    public BackgroundPacket() {
    }

    public BackgroundPacket(int value) {
        this.value = value;
    }
}
