package app.core;

/**
 * Sent by the client: chat settings.
 */
public class ChatFlagsPacket {
    public int value;
    public boolean enabled;
    public boolean visible;
    public boolean notify;
    public boolean shared;

    public ChatFlagsPacket() {
    }

    public ChatFlagsPacket(int value) {
        this.value = value;
    }
}
