/*
 * A point light that follows a point of the world. updateTransform projects the target through the
 * camera and passes that screen point, with this light, to Toasts.projectToScreen. setTarget must
 * come before the first updateTransform, since target starts null.
 */
package app.core;

import box2dLight.PointLight;
import box2dLight.RayHandler;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class TargetLight extends PointLight {
    private int index;
    private Vector2 target;
    /**
     * Reused by every updateTransform call, so no vector is allocated per frame.
     */
    private Vector3 tempPosition = new Vector3();
    private float distanceScale;

    public TargetLight(RayHandler layout, int z) {
        super(layout, z);
    }

    public int getIndex() {
        return index;
    }

    public Vector2 getTarget() {
        return target;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTarget(Vector2 target) {
        this.target = target;
    }

    public void updateTransform(Camera camera) {
        Vector3 screen = camera.project(tempPosition.set(target.x, target.y, 0));
        Toasts.projectToScreen(screen, this);
    }

    public float getDistanceScale() {
        return distanceScale;
    }

    /**
     * The light reaches this far in screen space, where the screen is 2 wide (see
     * Toasts.projectToScreen).
     */
    public void setDistanceScale(float distanceScale) {
        this.distanceScale = distanceScale;
        // The stored scale and the light's distance get the same value.
        setDistance(distanceScale);
    }
}
