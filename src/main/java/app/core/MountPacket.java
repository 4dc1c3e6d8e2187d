package app.core;

/**
 * Sent by the client: buys (flag) or asks the price of a mount.
 */
public class MountPacket {
    public int mountId;
    public boolean flag;

    public MountPacket() {
    }

    public MountPacket(int mountId) {
        this.mountId = mountId;
    }
}
