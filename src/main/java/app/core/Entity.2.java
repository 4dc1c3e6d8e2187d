package app.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class Entity extends Orbiter {
    private int index;
    private Vector2 target;
    private Vector3 tempPosition = new Vector3();

    public Entity(Config layout, int z) {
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

    /**
     * target must be non-null. It is projected at z = 0, and tempPosition is reused so no vector
     * is allocated per call.
     */
    public void updateTransform(BaseCamera camera) {
        Vector3 screen = camera.project(tempPosition.set(target.x, target.y, 0));
        Toasts.projectToScreen(screen, this);
    }
}
