package app.core;

/**
 * Sent by the client: turns a charging slot on or off.
 */
public class StartPacket {
    public boolean flag;
    public int sourceId;

    public StartPacket() {
    }

    public StartPacket(boolean flag, int sourceId) {
        this.flag = flag;
        this.sourceId = sourceId;
    }
}
