/*
 * Holds a camera's position, orientation and matrices, and converts points between world and
 * screen space. project reads the combined matrix and unproject reads invProjectionView exactly as
 * stored, so update must have made them current first. Rotations turn direction and up together,
 * and lookAt ends with orthonormalize so the two stay perpendicular. The screen-size overloads
 * take the viewport from Gdx.graphics. tmp and pickRay are shared scratch objects, so getPickRay
 * returns the same Ray each time, overwritten by the next call.
 */
package app.core;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public abstract class BaseCamera {

	public abstract void update ();

	public abstract void setDirty (boolean dirty);

	public final Vector3 position = new Vector3();

	public final Vector3 direction = new Vector3(0, 0, -1);

	public final Vector3 up = new Vector3(0, 1, 0);

	public final Matrix4 projection = new Matrix4();

	public final Matrix4 view = new Matrix4();

	public final Matrix4 combined = new Matrix4();

	public final Matrix4 invProjectionView = new Matrix4();

	public float zoom = 1;

	public float far = 100;

	public float offsetX = 0;

	public float offsetY = 0;

	public final com.badlogic.gdx.math.Frustum frustum = new com.badlogic.gdx.math.Frustum();

	private final Vector3 tmp = new Vector3();

	/**
	 * One Ray is reused by every pick call; a caller that keeps it must copy it before picking
	 * again.
	 */
	private final Ray pickRay = new Ray(new Vector3(), new Vector3());

	public Ray getPickRay (float x, float y) {
		return getPickRayInViewport(x, y, 0, 0, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
	}

	public Ray getPickRayInViewport (float x, float y, float viewportX, float viewportY, float viewportWidth,
											float viewportHeight) {
		// The origin is unprojected at depth 0 (near plane) and the direction at depth 1 (far
		// plane). Subtracting the two and normalizing gives the unit direction from the near point
		// to the far point.
		unprojectTo(pickRay.origin.set(x, y, 0), viewportX, viewportY, viewportWidth, viewportHeight);
		unprojectTo(pickRay.direction.set(x, y, 1), viewportX, viewportY, viewportWidth, viewportHeight);
		pickRay.direction.sub(pickRay.origin).nor();
		return pickRay;
	}

	public void lookAt (float x, float y, float z) {
		tmp.set(x, y, z).sub(position).nor();
		// A target equal to the position normalizes to a zero vector, and the orientation is then
		// left unchanged.
		if (!tmp.isZero()) {
			float dot = tmp.dot(up); // up and direction must ALWAYS be orthonormal vectors
			// If the new direction is parallel or antiparallel to up, the cross product in
			// orthonormalize would be zero. The old direction is perpendicular to the old up, so
			// it is used as the replacement up.
			if (Math.abs(dot - 1) < 0.000000001f) {
				up.set(direction).scl(-1);
			} else if (Math.abs(dot + 1) < 0.000000001f) {
				up.set(direction);
			}
			direction.set(tmp);
			orthonormalize();
		}
	}

	public void lookAtTarget(Vector3 target) {
		lookAt(target.x, target.y, target.z);
	}

	public void orthonormalize() {
		// direction × up gives the right vector. Crossing it with direction gives up minus its
		// component along direction, so up stays in the same plane and becomes perpendicular.
		tmp.set(direction).crs(up);
		up.set(tmp).crs(direction).nor();
	}

	public Vector3 project(Vector3 vec) {
		return projectToScreen(vec, 0, 0, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
	}

	public Vector3 projectToScreen(Vector3 vec, float viewportX, float viewportY, float viewportWidth,
			float viewportHeight) {
		vec.prj(combined);
		// Maps normalized coordinates from -1..1 onto the viewport and depth onto 0..1. For
		// example, x = 0 in an 800-wide viewport at 0 gives 400.
		vec.x = viewportWidth * (vec.x + 1) / 2 + viewportX;
		vec.y = viewportHeight * (vec.y + 1) / 2 + viewportY;
		vec.z = (vec.z + 1) / 2;
		return vec;
	}

	public void rotate (float angle, float axisX, float axisY, float axisZ) {
		direction.rotate(angle, axisX, axisY, axisZ);
		up.rotate(angle, axisX, axisY, axisZ);
	}

	public void rotateByMatrix (Matrix4 transform) {
		direction.rot(transform);
		up.rot(transform);
	}

	public void rotateByQuaternion (Quaternion quat) {
		quat.transform(direction);
		quat.transform(up);
	}

	public void rotateAround (Vector3 point, Vector3 axis, float angle) {
		// The camera is moved to the pivot and its orientation is rotated. The offset is rotated
		// by the same angle and subtracted, which leaves the camera at its rotated position around
		// the point.
		tmp.set(point);
		tmp.sub(position);
		translateBy(tmp);
		rotateAround(axis, angle);
		tmp.rotate(axis, angle);
		translate(-tmp.x, -tmp.y, -tmp.z);
	}

	public void rotateAround (Vector3 axis, float degrees) {
		direction.rotate(axis, degrees);
		up.rotate(axis, degrees);
	}

	public void transform (Matrix4 transform) {
		// The position takes the full transform, including translation. rotateByMatrix applies
		// only rotation to direction and up.
		position.mul(transform);
		rotateByMatrix(transform);
	}

	public void translate (float x, float y, float z) {
		position.add(x, y, z);
	}

	public void translateBy(Vector3 pos) {
		position.add(pos);
	}

	public Vector3 unproject (Vector3 screenCoords) {
		unprojectTo(screenCoords, 0, 0, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
		return screenCoords;
	}

	public Vector3 unprojectTo (Vector3 screenCoords, float viewportX, float viewportY, float viewportWidth,
			float viewportHeight) {
		float x = screenCoords.x - viewportX;
		// Screen y grows downward, so it is flipped against the full screen height even inside a
		// viewport. For example, with height 600, y = 100 becomes 500 before the viewport offset
		// is removed.
		float y = com.badlogic.gdx.Gdx.graphics.getHeight() - screenCoords.y - viewportY;
		screenCoords.x = (2 * x) / viewportWidth - 1;
		screenCoords.y = (2 * y) / viewportHeight - 1;
		screenCoords.z = 2 * screenCoords.z - 1;
		screenCoords.prj(invProjectionView);
		return screenCoords;
	}

}
