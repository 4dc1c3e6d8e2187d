package app.core;

/**
 * Sent by the client: turns the own player invisible or visible (GM).
 */
public class AuctionFilterPacket {
    public boolean value;

    public AuctionFilterPacket() {
    }

    public AuctionFilterPacket(boolean value) {
        this.value = value;
    }
}
