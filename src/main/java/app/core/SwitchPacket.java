package app.core;

/**
 * Sent by the client: the bot warning was shown (flag) or not.
 */
public class SwitchPacket {
    public boolean value;

    public SwitchPacket() {
    }

    public SwitchPacket(boolean value) {
        this.value = value;
    }
}
