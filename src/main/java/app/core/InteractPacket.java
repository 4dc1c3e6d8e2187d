package app.core;

/**
 * Sent by the client: delivers items to an NPC.
 */
public class InteractPacket {
    public int value;

    public InteractPacket() {
    }

    public InteractPacket(int value) {
        this.value = value;
    }
}
