package app.core;

/**
 * Sent by the server: the reply to an outfit purchase; asked for the price, it carries the outfit's
 * or the mount's price in gems.
 */
public class ShopMessage {
    public boolean success;
    public String message;
    public int outfitPrice;
    public int mountPrice;

    public ShopMessage() {
    }

    public ShopMessage(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
