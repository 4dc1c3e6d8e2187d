package app.core;

/**
 * Sent by the client: creates a guild.
 */
public class TogglePacket {
    public String text;

    public TogglePacket() {
    }

    public TogglePacket(String text) {
        this.text = text;
    }
}
