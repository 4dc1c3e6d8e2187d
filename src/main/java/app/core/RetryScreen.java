package app.core;

/**
 * Shown when the server is full and asks the client to try again.
 */
public class RetryScreen extends ErrorScreen {
    public RetryScreen() {
        super("Server busy", "The server is full. Please try again later.");
    }
}
