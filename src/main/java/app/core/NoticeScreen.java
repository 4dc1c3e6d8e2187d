package app.core;

/**
 * Shows a notice from the server; the header and body are set before it is shown.
 */
public class NoticeScreen extends ErrorScreen {
    public NoticeScreen() {
        super("", "");
    }
}
