package app.core;

/**
 * Shown when the server reports a newer client version than this one.
 */
public class UpdateScreen extends ErrorScreen {
    public UpdateScreen() {
        super("Update required", "A new version of the game is available. Please update the game to play.");
    }
}
