package app.core;

/**
 * Sent by the server: a count shown for the own player.
 */
public class PlayerCount {
    public int count;

    public PlayerCount() {
    }

    public PlayerCount(int count) {
        this.count = count;
    }
}
