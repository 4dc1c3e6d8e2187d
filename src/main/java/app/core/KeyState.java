package app.core;

import com.badlogic.gdx.Input;

/**
 * The own player's direction keys (arrows, WASD through the key map, game pad directions fed in
 * by the controller handlers). While a direction key is held, the player controller walks that
 * way, one tile a step, as the older version's keys fake a drag on their axis.
 */
public class KeyState {
    private int pressed = -1;
    /** A press not walked yet: a tap released before the controller's next step still walks one tile. */
    private int tapped = -1;

    static Direction directionOf(int keycode) {
        switch (keycode) {
            case Input.Keys.UP: return Direction.UP;
            case Input.Keys.DOWN: return Direction.DOWN;
            case Input.Keys.LEFT: return Direction.LEFT;
            case Input.Keys.RIGHT: return Direction.RIGHT;
            default: return null;
        }
    }

    /** The key handler's record of a direction key that went up: it is released, and nothing walks. */
    public void setInput(int keycode) {
        release(keycode);
    }

    public void release(int keycode) {
        if (pressed == keycode) {
            pressed = -1;
        }
    }

    public void press(int keycode) {
        if (directionOf(keycode) != null) {
            pressed = keycode;
            tapped = keycode;
        }
    }

    /** The direction of the controller's next step: the held key's, else a tap's not walked yet, else null. */
    Direction next() {
        int keycode = pressed != -1 ? pressed : tapped;
        tapped = -1;
        return directionOf(keycode);
    }
}
