package app.core;

/**
 * Sent by the client: answers a captcha.
 */
public class ItemIdPacket {
    public int itemId;

    public ItemIdPacket() {
    }

    public ItemIdPacket(int itemId) {
        this.itemId = itemId;
    }
}
