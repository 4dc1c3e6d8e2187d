package app.core;

/**
 * Sent by the server: the own player's flag.
 */
public class FlagUpdate {
    public int flag;

    public FlagUpdate() {
    }

    public FlagUpdate(int flag) {
        this.flag = flag;
    }
}
