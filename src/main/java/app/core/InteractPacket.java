package app.core;

/**
 * Sent by the client: an interaction.
 */
public class InteractPacket {
    public int value;

    public InteractPacket() {
    }

    public InteractPacket(int value) {
        this.value = value;
    }
}
