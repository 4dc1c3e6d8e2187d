package app.core;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;

/**
 * First person controller similar to FPS games.
 *
 * The camera can be rotated with the mouse and moved around with the W,A,S,D,Q,E keys, by default.
 * The keys can be customized by changing them from their defaults.
 *
 *
 */
public class FirstPersonController extends EmptyInputListener {

	protected final BaseCamera camera;
	protected final KeyStateMap keys = new KeyStateMap();
	public int strafeLeftKey = Keys.A;
	public int strafeRightKey = Keys.D;
	public int forwardKey = Keys.W;
	public int backwardKey = Keys.S;
	public int upKey = Keys.Q;
	public int downKey = Keys.E;
	public boolean autoLevel = true;
	protected float moveSpeed = 5f;
	protected float rotateSpeed = 0.5f;
	protected final Vector3 scratch = new Vector3();

	public FirstPersonController(final BaseCamera camera) {
		this.camera = camera;
	}

	/**
	 * The multiplier is seconds of frame time, so each step moves moveSpeed times multiplier
	 * units. Opposing keys held together cancel out.
	 */
	public void applyKeyMovement(float multiplier) {
		if (keys.containsKey(forwardKey)) {
			scratch.set(camera.direction).nor().scl(moveSpeed * multiplier);
			camera.position.add(scratch);
		}
		if (keys.containsKey(backwardKey)) {
			scratch.set(camera.direction).nor().scl(-multiplier * moveSpeed);
			camera.position.add(scratch);
		}
		if (keys.containsKey(strafeLeftKey)) {
			// Direction crossed with up points right, so it is negated for left. The result is
			// normalized because the cross product is not unit length when the vectors are not
			// perpendicular.
			scratch.set(camera.direction).crs(camera.up).nor().scl(-multiplier * moveSpeed);
			camera.position.add(scratch);
		}
		if (keys.containsKey(strafeRightKey)) {
			scratch.set(camera.direction).crs(camera.up).nor().scl(moveSpeed * multiplier);
			camera.position.add(scratch);
		}
		if (keys.containsKey(upKey)) {
			scratch.set(camera.up).nor().scl(moveSpeed * multiplier);
			camera.position.add(scratch);
		}
		if (keys.containsKey(downKey)) {
			scratch.set(camera.up).nor().scl(-multiplier * moveSpeed);
			camera.position.add(scratch);
		}
		// The camera is marked dirty on every call while autoLevel is set, whether or not any key
		// moved it.
		if (autoLevel) {
			camera.setDirty(true);
		}
	}

	/** Rotates the camera by the current mouse movement. */
	@Override
	public boolean matchesTriple(int deltaX, int deltaY, int button) {
		// Mouse deltas are read from Platform.input rather than from the parameters. A positive
		// delta turns by a negative angle.
		final float dRotX = -Platform.input.getDeltaX() * rotateSpeed;
		final float dRotY = -Platform.input.getDeltaY() * rotateSpeed;
		camera.direction.rotate(camera.up, dRotX);
		// The pitch axis is recomputed after the yaw turn, so the pitch uses the already-turned
		// direction.
		scratch.set(camera.direction).crs(camera.up).nor();
		camera.direction.rotate(scratch, dRotY);
		return true;
	}

	@Override
	public boolean isSupported(final int keycode) {
		// Key release removes the key from the held set that applyKeyMovement reads.
		keys.remove(keycode, 0);
		return true;
	}

	@Override
	public boolean isDisabled(int keycode) {
		// Key press records the key as held until the matching removal.
		keys.set(keycode, keycode);
		return true;
	}

	/** Sets the rotation speed, in degrees per pixel */
	public void setRotateSpeed (float degreesPerPixel) {
		this.rotateSpeed = degreesPerPixel;
	}

	/** Sets the movement speed, in units per second */
	public void setMoveSpeed (float speedPerSecond) {
		this.moveSpeed = speedPerSecond;
	}

	/** Applies the key movement for the time elapsed since the last frame. */
	public void update () {
		applyKeyMovement(Platform.clock.getDeltaTime());
	}
}
