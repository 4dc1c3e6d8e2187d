package app.core;

/**
 * Sent by the client: a filter setting.
 */
public class FilterPacket {
    public boolean flag;

    public FilterPacket() {
    }

    public FilterPacket(boolean flag) {
        this.flag = flag;
    }
}
