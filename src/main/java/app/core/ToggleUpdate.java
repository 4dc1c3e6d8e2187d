package app.core;

/**
 * Sent by the server: whether the own player has a bought name change to use.
 */
public class ToggleUpdate {
    public boolean enabled;

    public ToggleUpdate() {
    }

    public ToggleUpdate(boolean enabled) {
        this.enabled = enabled;
    }
}
