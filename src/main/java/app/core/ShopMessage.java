package app.core;

/**
 * Sent by the server: the reply to an outfit purchase.
 */
public class ShopMessage {
    public boolean success;
    public String message;

    public ShopMessage() {
    }

    public ShopMessage(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
