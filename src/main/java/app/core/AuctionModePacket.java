package app.core;

/**
 * Sent by the client: forces diagonal movement or not.
 */
public class AuctionModePacket {
    public boolean value;

    public AuctionModePacket() {
    }

    public AuctionModePacket(boolean value) {
        this.value = value;
    }
}
