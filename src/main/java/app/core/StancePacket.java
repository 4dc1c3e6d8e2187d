package app.core;

/**
 * Sent by the client: sets the fight stance.
 */
public class StancePacket {
    public int stance;

    public StancePacket() {
    }

    public StancePacket(int stance) {
        this.stance = stance;
    }
}
