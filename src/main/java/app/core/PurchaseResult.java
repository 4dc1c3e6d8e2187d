package app.core;

/**
 * Sent by the server: the reply to a purchase, sale or market order.
 */
public class PurchaseResult {
    public boolean success;
    public String message;
    public int itemId;
    public int amount;

    public PurchaseResult() {
    }

    public PurchaseResult(boolean success, String message, int itemId, int amount) {
        this.success = success;
        this.message = message;
        this.itemId = itemId;
        this.amount = amount;
    }
}
