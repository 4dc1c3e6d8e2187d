package app.core;

/**
 * Sent by the server: a message from the server for all players.
 */
public class ServerNotice {
    public String text;

    public ServerNotice() {
    }

    public ServerNotice(String text) {
        this.text = text;
    }
}
