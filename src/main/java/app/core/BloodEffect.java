/*
 * A pooled blood splat. setOffset places it and restarts its timer, update adds each frame's
 * delta, and draw fades a dark red square out over DURATION.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

/**
 * A blood splat on a tile: a dark red mark that fades out.
 */
public class BloodEffect implements Pool.Poolable {
    /** Seconds until the splat has faded. */
    public static final float DURATION = 1.5f;
    private static final Color BLOOD = new Color(0.55f, 0f, 0f, 1f);

    private float x;
    private float y;
    private int floor;
    private float elapsed;

    public void setOffset(float x, float y, int floor) {
        this.x = x;
        this.y = y;
        this.floor = floor;
        this.elapsed = 0;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getFloor() {
        return floor;
    }

    public void update() {
        elapsed += Gdx.graphics.getDeltaTime();
    }

    public boolean isFinished() {
        return elapsed >= DURATION;
    }

    public void draw(Batch batch) {
        TextureRegion region = Scrolls.getRegion2("white");
        if (region == null) {
            return;
        }
        // The batch colour is copied and restored so the tint doesn't reach later draws; at 0.75 s
        // alpha is 1 - 0.75/1.5 = 0.5, and Math.max stops it at 0.
        Color previous = batch.getColor().cpy();
        batch.setColor(BLOOD.r, BLOOD.g, BLOOD.b, Math.max(0, 1 - elapsed / DURATION));
        // The 8-pixel offset centres the 16-pixel square in a 32-pixel tile.
        batch.draw(region, x + 8, y + 8, 16, 16);
        batch.setColor(previous);
    }

    @Override
    public void reset() {
        setOffset(0, 0, 0);
    }
}
