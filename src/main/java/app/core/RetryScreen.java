package app.core;

/**
 * Shown when the server asks the client to try again later.
 */
public class RetryScreen extends ErrorScreen {
    public RetryScreen() {
        super("Server busy", "The server could not take the connection now. Please try again.");
    }
}
