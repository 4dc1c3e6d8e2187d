package app.core;

/**
 * Sent by the server: a purchase the server has credited.
 */
public class PurchaseNotice {
    public String productId;

    public PurchaseNotice() {
    }

    public PurchaseNotice(String productId) {
        this.productId = productId;
    }
}
