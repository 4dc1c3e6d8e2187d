package app.core;

import com.badlogic.gdx.input.GestureDetector;

/**
 * The own player's drag-to-walk: a drag on the world, once it passes 8 pixels, walks one tile
 * at a time in its dominant direction; the longer the drag, the shorter the delay between steps.
 * Taps and short touches pass on to the next input processor. Without a drag, the on-screen pad
 * or the stick walks the same way, one tile per step in its knob's direction, and so does a held
 * direction key.
 */
public class PlayerController extends GestureDetector.GestureAdapter {
    /** Drags shorter than this, on both axes, count as no drag. */
    static final float DEAD_ZONE = 8f;
    /** A drag of this length (32 tiles of 32 pixels) gives the fastest stepping. */
    static final float FULL_DRAG = 32 * 32f;
    /** The drag is capped at 4 times 8 tiles. */
    static final float MAX_DRAG = 32 * 8 * 4f;
    /** The delay between two steps at the fastest drag, in seconds. */
    static final float BASE_DELAY = 0.2f;

    private final Player player;
    private float panStartX = -1;
    private float panStartY = -1;
    private float totalDeltaX;
    private float totalDeltaY;
    private float sinceLastStep;
    private boolean panHandled;

    public PlayerController(Player player) {
        this.player = player;
    }

    public GestureDetector createDetector() {
        return new GestureDetector(this);
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // The option "Disable Walk by Dragging Screen"; a drag on the held pad moves its knob alone.
        if (Toasts.isInputLocked() || player.getMoveX() != 0 || player.getMoveY() != 0) {
            return false;
        }
        if (panStartX == -1 || panStartY == -1) {
            panStartX = x;
            panStartY = y;
        }
        totalDeltaX = x - panStartX;
        // screen y grows downward, so an upward drag is positive
        totalDeltaY = panStartY - y;
        // the anchor follows the finger beyond the cap, so the offset stays at the cap
        if (Math.abs(totalDeltaX) > MAX_DRAG) {
            panStartX += totalDeltaX - Math.signum(totalDeltaX) * MAX_DRAG;
        }
        if (Math.abs(totalDeltaY) > MAX_DRAG) {
            panStartY -= totalDeltaY - Math.signum(totalDeltaY) * MAX_DRAG;
        }
        totalDeltaX = x - panStartX;
        totalDeltaY = panStartY - y;
        if (Math.abs(totalDeltaX) < DEAD_ZONE && Math.abs(totalDeltaY) < DEAD_ZONE) {
            totalDeltaX = 0;
            totalDeltaY = 0;
        }
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        panStartX = -1;
        panStartY = -1;
        totalDeltaX = 0;
        totalDeltaY = 0;
        boolean handled = panHandled;
        panHandled = false;
        return handled;
    }

    /** The direction of the next step, or null while there is no drag to follow. */
    Direction nextStep() {
        return toward(totalDeltaX, totalDeltaY);
    }

    /** The dominant direction of an offset (y grows upward), or null for none. */
    static Direction toward(float dx, float dy) {
        float sum = Math.abs(dx) + Math.abs(dy);
        if (sum == 0) {
            return null;
        }
        if (Math.abs(dx) / sum > 0.5f) {
            return dx > 0 ? Direction.RIGHT : Direction.LEFT;
        }
        return dy > 0 ? Direction.UP : Direction.DOWN;
    }

    /** Seconds between steps for the current drag. */
    float stepDelay() {
        float factor = Math.min(1f, Math.max(Math.abs(totalDeltaX), Math.abs(totalDeltaY)) / FULL_DRAG);
        return factor <= 0 ? Float.MAX_VALUE : BASE_DELAY / factor;
    }

    /**
     * No step while the attack (vocation) button is held: a drag there opens the weapon wheel, and
     * its release goes on to the HUD.
     */
    public void update(float delta) {
        sinceLastStep += delta;
        Direction direction = nextStep();
        float stepDelay = stepDelay();
        // Without a drag, the on-screen pad's knob (or the stick) walks its way while it is held,
        // else a held direction key; the key state is read only when a step is due.
        boolean drag = direction != null;
        if (!drag) {
            direction = player.getFacingDirection();
            stepDelay = BASE_DELAY;
        }
        if (!player.isAttackHeld() && sinceLastStep > stepDelay) {
            if (direction == null) {
                direction = player.getKeyState().next();
            }
            if (direction != null) {
                ActionDispatcher.move(player, direction);
                panHandled |= drag;
                sinceLastStep = 0;
            }
        }
    }
}
