package app.core;

/**
 * Sent by the server: the reply to a purchase validation.
 */
public class WelcomeMessage {
    public boolean success;
    public String message;

    public WelcomeMessage() {
    }

    public WelcomeMessage(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
