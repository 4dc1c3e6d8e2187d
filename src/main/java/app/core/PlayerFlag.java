package app.core;

/**
 * Sent by the server: the own player's flag value.
 */
public class PlayerFlag {
    public int value;

    public PlayerFlag() {
    }

    public PlayerFlag(int value) {
        this.value = value;
    }
}
