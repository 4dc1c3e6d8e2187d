package app.core;

/**
 * Shown when the server reports that the account is already connected.
 */
public class ConnectedScreen extends ErrorScreen {
    public ConnectedScreen() {
        super("Already connected", "This account is already connected to the game.");
    }
}
