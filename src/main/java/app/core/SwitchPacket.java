package app.core;

/**
 * Sent by the client: bot warning acknowledged.
 */
public class SwitchPacket {
    public boolean value;

    public SwitchPacket() {
    }

    public SwitchPacket(boolean value) {
        this.value = value;
    }
}
