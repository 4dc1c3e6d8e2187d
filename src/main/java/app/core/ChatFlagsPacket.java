package app.core;

/**
 * Sent by the client: asks an NPC for an event outfit (value: the NPC) with the chosen base and
 * addons.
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
