package app.core;

/**
 * Sent by the client: bot punishment on or off.
 */
public class FilterPacket {
    public boolean flag;

    public FilterPacket() {
    }

    public FilterPacket(boolean flag) {
        this.flag = flag;
    }
}
