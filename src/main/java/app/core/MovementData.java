package app.core;

import java.util.List;

/**
 * Sent by the server: the own player's charging slots.
 */
public class MovementData {
    public List<MovementStep> steps;
    public boolean value;

    public MovementData() {
    }

    public MovementData(List<MovementStep> steps, boolean value) {
        this.steps = steps;
        this.value = value;
    }
}
