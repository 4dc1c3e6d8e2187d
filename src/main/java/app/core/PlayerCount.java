package app.core;

/**
 * Sent by the server: the own player's flying-carpet passes.
 */
public class PlayerCount {
    public int count;

    public PlayerCount() {
    }

    public PlayerCount(int count) {
        this.count = count;
    }
}
