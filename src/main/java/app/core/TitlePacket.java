package app.core;

/**
 * Sent by the client: invites a player to the guild.
 */
public class TitlePacket {
    public String title;

    public TitlePacket() {
    }

    public TitlePacket(String title) {
        this.title = title;
    }
}
