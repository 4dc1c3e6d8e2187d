package app.core;

/**
 * Sent by the client: deletes the guild.
 */
public class ToggleTextPacket {
    public String text;

    public ToggleTextPacket() {
    }

    public ToggleTextPacket(String text) {
        this.text = text;
    }
}
