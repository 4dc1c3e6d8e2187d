package app.core;

/**
 * Sent by the server: a text for the platform's listeners.
 */
public class Notice {
    public String payload;

    public Notice() {
    }

    public Notice(String payload) {
        this.payload = payload;
    }
}
