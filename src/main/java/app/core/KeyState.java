package app.core;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

/**
 * The own player's direction keys (arrows, WASD through the key map, game pad directions fed in
 * by the controller handlers). A pressed direction walks one step that way.
 */
public class KeyState extends InputAdapter {
    private final Player player;
    private int pressed = -1;

    public KeyState(Player player) {
        this.player = player;
    }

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

    @Override
    public boolean keyDown(int keycode) {
        Direction direction = directionOf(keycode);
        if (direction == null) {
            return false;
        }
        pressed = keycode;
        ActionDispatcher.move(player, direction);
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (directionOf(keycode) == null) {
            return false;
        }
        release(keycode);
        return true;
    }
}
