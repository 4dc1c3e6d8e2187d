package app.core;

/**
 * Sent by the client: turns all charging slots on or off.
 */
public class PurgePacket {
    public boolean flag;

    public PurgePacket() {
    }

    public PurgePacket(boolean flag) {
        this.flag = flag;
    }
}
