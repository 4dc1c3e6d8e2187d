package app.core;

/**
 * Sent by the server: the own player's option flags (1: receives death messages, 2: forced
 * diagonal movement).
 */
public class PlayerFlag {
    public int value;

    public PlayerFlag() {
    }

    public PlayerFlag(int value) {
        this.value = value;
    }
}
