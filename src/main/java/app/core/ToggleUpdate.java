package app.core;

/**
 * Sent by the server: a toggle of the own player.
 */
public class ToggleUpdate {
    public boolean enabled;

    public ToggleUpdate() {
    }

    public ToggleUpdate(boolean enabled) {
        this.enabled = enabled;
    }
}
