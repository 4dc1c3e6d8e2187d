/*
 * Turns mouse, keyboard, scroll and pan-gesture input into camera moves. touchDown records the
 * start position and the mouse button that drives a drag (activePointer), and touchDragged turns
 * cursor changes into sensitivity-scaled deltas for applyDrag, which orbits, strafes or dollies by
 * button. Held direction keys act only when updateKeys is called, scaled by the clock's delta
 * time, while scrolling and vertical pans go through moveForward. When sprintKey is nonzero, drags
 * start only while that key is held, and releasing it ends the drag. Translations can be summed
 * into velocity, which orbiting uses as its pivot.
 */
package app.core;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class CameraController2 extends InputAdapter {
    /**
     * Compared against the mouse button stored in activePointer, not a pointer index, to pick the
     * drag mode.
     */
    public int orbitKey = Buttons.LEFT;
    public int strafeKey = Buttons.RIGHT;
    public int forwardKey = Buttons.MIDDLE;
    /**
     * Read only by moveForward: when false and sprintKey is set, scroll and pan movement is
     * refused unless the sprint key is held.
     */
    public boolean sprintOptional = true;
    /**
     * Negative, so with moveSpeed 10 a scroll of amountY 1 moves the camera -1 unit along its view
     * direction.
     */
    public float zoomSpeed = -.1f;
    public float panSpeed = 10;
    public boolean updateCamera = true;
    /**
     * Sum of the translations allowed by the enable flags; applyDrag also uses it as the pivot
     * point for orbiting.
     */
    public Vector3 velocity = new Vector3();
    /**
     * Scratch vectors reused by each move method; their contents only hold within the call that
     * set them.
     */
    private final Vector3 tmpForward = new Vector3();
    private final Vector3 tmpStrafe = new Vector3();
    protected boolean boostHeld;
    protected boolean forwardHeld;
    protected boolean backHeld;
    protected boolean leftHeld;
    protected boolean rightHeld;
    /**
     * Records whether rotateSpeed's sign is currently flipped.
     */
    protected boolean inverted;
    /**
     * Cursor position at the last press or drag event, used to measure the next drag delta.
     */
    private float lastX;
    private float lastY;

    public CameraController2(BaseCamera camera) {
        this(new GestureHandler(), camera);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // If the parent handler consumes the drag, the camera is not moved.
        boolean guiCaptured = super.touchDragged(screenX, screenY, pointer);
        if (!guiCaptured && activePointer >= 0) {
            // Screen y grows downward, so deltaY is reversed to make an upward drag positive;
            // moving from (100,200) to (110,180) with both sensitivities 2 gives deltaX 5 and
            // deltaY 10.
            float deltaX = (screenX - lastX) / Settings.clock.getSensitivityX();
            float deltaY = (lastY - screenY) / Settings.clock.getSensitivityY();
            lastX = screenX;
            lastY = screenY;
            return applyDrag(deltaX, deltaY, activePointer);
        }
        return guiCaptured;
    }

    public boolean dragForward(float deltaY) {
        // With panSpeed 10, a pan delta of 0.5 becomes moveForward(5).
        return moveForward(panSpeed * deltaY);
    }

    /**
     * pointer is the mouse button saved in activePointer; it returns true even when the button
     * matches no mode.
     */
    public boolean applyDrag(float deltaX, float deltaY, int pointer) {
        if (pointer == orbitKey) {
            tmpForward.set(camera.direction).crs(camera.up);
            // Zeroing y before normalising keeps the pitch axis horizontal, so vertical drags tilt
            // around a level axis through velocity.
            tmpForward.y = 0;
            camera.rotateAroundPoint(velocity, tmpForward.nor(), deltaY * rotateSpeed);
            camera.rotateAroundPoint(velocity, Vector3.Y, deltaX * -rotateSpeed);
        }
        else if (pointer == strafeKey) {
            // Both strafe moves go against the drag: along the right vector (direction × up) for x
            // and along up for y.
            camera.translateBy(tmpForward.set(camera.direction).crs(camera.up).nor().scl(-deltaX * moveSpeed));
            camera.translateBy(tmpStrafe.set(camera.up).scl(-deltaY * moveSpeed));
            if (strafeEnabled) velocity.add(tmpForward).add(tmpStrafe);
        }
        else if (pointer == forwardKey) {
            camera.translateBy(tmpForward.set(camera.direction).scl(deltaY * moveSpeed));
            if (forwardEnabled) velocity.add(tmpForward);
        }
        if (updateCamera) camera.update();
        return true;
    }

    public void setInverted(boolean status) {
        // The sign flips only on a real change, so repeated calls with the same value do not undo
        // each other.
        if (inverted != status)
            rotateSpeed = -rotateSpeed;
        inverted = status;
    }

    public void updateKeys() {
        if (leftHeld || rightHeld || forwardHeld || backHeld) {
            final float deltaTime = Settings.clock.getDeltaTime();
            // rotateSpeed is in degrees per second here: 360 with a deltaTime of 0.016 turns 5.76
            // degrees; holding left and right together cancels out.
            if (leftHeld) camera.rotateAround(camera.up, -deltaTime * rotateSpeed);
            if (rightHeld) camera.rotateAround(camera.up, rotateSpeed * deltaTime);
            if (forwardHeld) {
                camera.translateBy(tmpForward.set(camera.direction).scl(moveSpeed * deltaTime));
                if (forwardEnabled)
                    velocity.add(tmpForward);
            }
            if (backHeld) {
                camera.translateBy(tmpForward.set(camera.direction).scl(-deltaTime * moveSpeed));
                if (forwardEnabled)
                    velocity.add(tmpForward);
            }
            if (updateCamera)
                camera.update();
        }
    }

    public boolean moveForward(float amount) {
        // Returns false without moving when a sprint key is set, is required, and is not held.
        if (!sprintOptional && sprintKey != 0 && !boostHeld) return false;
        camera.translateBy(tmpForward.set(camera.direction).scl(amount));
        // Governed by accumulateMove, not forwardEnabled as in the drag and key paths.
        if (accumulateMove) velocity.add(tmpForward);
        if (updateCamera) camera.update();
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Checked apart from the direction chain, so a key can be both the sprint key and a
        // direction key.
        if (keycode == sprintKey) {
            boostHeld = true;
        }
        if      (keycode == forwardKeyCode) forwardHeld = true;
        else if (  keycode == backKeyCode)    backHeld = true;
        else if (  keycode == leftKeyCode)    leftHeld = true;
        else if ( keycode == rightKeyCode)   rightHeld = true;
        // Always false, so other input processors still see the key.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (keycode == sprintKey) {
            boostHeld = false;
            // Releasing the sprint key also ends any drag in progress.
            activePointer = -1;
        }
        if      (keycode == forwardKeyCode) forwardHeld  = false;
        else if (  keycode == backKeyCode)     backHeld  = false;
        else if (  keycode == leftKeyCode)     leftHeld  = false;
        else if ( keycode == rightKeyCode)    rightHeld  = false;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // pressedMask keeps one bit per pointer index; released becomes true once no pointer is
        // down.
        released = !MathUtil.anyBitSet(pressedMask &= ~(1 << pointer));
        if (button == activePointer)
            activePointer = -1;
        return super.touchUp(screenX, screenY, pointer, button) || boostHeld;
    }

    // Mouse button currently driving a drag, or -1 when none.
    protected int activePointer = -1;

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        released = !MathUtil.anyBitSet(pressedMask |= (1 << pointer));
        if (released)
            activePointer = -1;
        else if (activePointer < 0 && (sprintKey == 0 || boostHeld)) {
            lastX = screenX;
            lastY = screenY;
            activePointer = button;
        }
        // The touch is consumed whenever camera control is enabled, even if the parent handler
        // ignored it.
        return super.touchDown(screenX, screenY, pointer, button) || sprintKey == 0 || boostHeld;
    }

    @Override
    public boolean scrolled (float amountX, float amountY) {
        return moveForward(amountY * zoomSpeed * moveSpeed);
    }

    public CameraController2(GestureHandler detector, BaseCamera camera) {
        super(detector);
        this.input = detector;
        // The back link lets pan gestures reach dragForward.
        detector.controller = this;
        this.camera = camera;
    }

    protected final GestureHandler input;

    /**
     * Only pan moves the camera; every other gesture returns false.
     */
    public static class GestureHandler extends InputAdapter.GestureListener {
        public CameraController2 controller;
        @Override public boolean touchDown(float x, float y, int pointer) {return false;}
        @Override public boolean tap(float x, float y){return false;}
        @Override public boolean pinch (Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
                Vector2 pointer2) {return false;}
        private float lastOffset;
        public GestureHandler() {}
        @Override
        public boolean panStart(float x, float y, int pointer, int button) {
            lastOffset = 0;
            return false;
        }
        @Override
        public boolean zoom(float x, float y, float deltaX, float deltaY) {
            return false;
        }
        @Override
        public boolean pan(float x, float y) {
            // Tracks changes in y - x since the last event, reset by panStart; going from (10,20)
            // to (10,30) gives an offset of 10.
            float newOffset = y - x;
            float offset = newOffset - lastOffset;
            lastOffset = newOffset;
            float sensitivityX = Settings.clock.getSensitivityX();
            float sensitivityY = Settings.clock.getSensitivityY();
            // Divides by the smaller sensitivity: with 2 and 4, an offset of 10 becomes
            // dragForward(5), which is moveForward(50).
            return controller.dragForward(offset / (sensitivityX > sensitivityY ? sensitivityY : sensitivityX));
        }
        @Override
        public boolean panStop(float x, float y, int pointer, int button) {
            return false;
        }
    }

    /**
     * Degrees per second for keys, degrees per unit of drag for the mouse.
     */
    public float rotateSpeed = 360f;
    public float moveSpeed = 10f;
    public boolean strafeEnabled = true;
    public boolean forwardEnabled = true;
    public boolean accumulateMove = false;
    public BaseCamera camera;
    /**
     * Bit per pointer index that is currently down.
     */
    private int pressedMask;
    private boolean released;
    public int forwardKeyCode = Keys.W;
    public int  backKeyCode = Keys.S;
    public int  leftKeyCode = Keys.A;
    public int rightKeyCode = Keys.D;
    /**
     * 0 means no sprint key is required to drag.
     */
    public int sprintKey = 0;
    
}
