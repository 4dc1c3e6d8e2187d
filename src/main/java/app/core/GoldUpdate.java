package app.core;

/**
 * Sent by the server: gold added to the own player.
 */
public class GoldUpdate {
    public long amount;

    public GoldUpdate() {
    }

    public GoldUpdate(long amount) {
        this.amount = amount;
    }
}
