package app.core;

import com.badlogic.gdx.utils.Pool;

/**
 * A short flash outline around a character (a hit or a selection), drawn by the renderer while
 * it lasts.
 */
public class Bolt implements Pool.Poolable {
    /** Seconds a flash lasts. */
    public static final float DURATION = 0.3f;

    private Character target;
    private float elapsed;

    public void attachTo(Character target) {
        this.target = target;
        this.elapsed = 0;
    }

    public Character getTarget() {
        return target;
    }

    public void update(float delta) {
        elapsed += delta;
    }

    public boolean isFinished() {
        return elapsed >= DURATION;
    }

    @Override
    public void reset() {
        target = null;
        elapsed = 0;
    }
}
