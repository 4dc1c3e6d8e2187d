package app.core;

/**
 * Sent by the client: renames the guild.
 */
public class ToggleNamePacket {
    public String text;

    public ToggleNamePacket() {
    }

    public ToggleNamePacket(String text) {
        this.text = text;
    }
}
