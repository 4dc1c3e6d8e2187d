package app.core;

/**
 * Sent by the client: force diagonal movement.
 */
public class AuctionModePacket {
    public boolean value;

    public AuctionModePacket() {
    }

    public AuctionModePacket(boolean value) {
        this.value = value;
    }
}
