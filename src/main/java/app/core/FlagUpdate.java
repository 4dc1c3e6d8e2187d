package app.core;

/**
 * Sent by the server: the own player's flag.
 */
public class FlagUpdate {
    public boolean flag;

    public FlagUpdate() {
    }

    public FlagUpdate(boolean flag) {
        this.flag = flag;
    }
}
