package app.core;

/**
 * Sent by the server: the server failed.
 */
public class ServerFailure {
    public String title;
    public String message;

    public ServerFailure() {
    }

    public ServerFailure(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
