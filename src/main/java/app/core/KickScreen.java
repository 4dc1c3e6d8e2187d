package app.core;

/**
 * Shown after the client has been disconnected for using turbo on a controller.
 */
public class KickScreen extends ErrorScreen {
    public KickScreen() {
        super("Disconnected", "You have been disconnected for using turbo at the controller.");
    }
}
