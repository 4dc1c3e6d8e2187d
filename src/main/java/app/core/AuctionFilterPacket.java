package app.core;

/**
 * Sent by the client: travels by carpet (true) or buys passes.
 */
public class AuctionFilterPacket {
    public boolean value;

    public AuctionFilterPacket() {
    }

    public AuctionFilterPacket(boolean value) {
        this.value = value;
    }
}
