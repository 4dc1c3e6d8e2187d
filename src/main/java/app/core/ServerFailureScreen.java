package app.core;

/**
 * Shows the title and message of the server's failure notice.
 */
public class ServerFailureScreen extends ErrorScreen {
    public ServerFailureScreen(String title, String message) {
        super(title, message);
    }
}
