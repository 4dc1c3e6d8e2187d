package app.core;

/**
 * Sent by the client: receive death messages or not.
 */
public class OptionPacket {
    public boolean option;

    public OptionPacket() {
    }

    public OptionPacket(boolean option) {
        this.option = option;
    }
}
