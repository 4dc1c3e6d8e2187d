/*
 * Emitter variant that places its count points on a circle of radius in the XZ plane. update
 * rebuilds the sine, cosine and position tables when a radius change marked it dirty, then
 * rebuilds the emitter unless it is hidden or paused with nothing changed.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;

public abstract class Orbiter extends Emitter {
    public Orbiter(Config config, int count) {
        this(config, count, Palette.DEFAULT, 15f, 0, 0);
    }

    @Override
    @Deprecated public void advance(float delta) {}

    public Orbiter(Config config, int count, Color color, float dimension, float velocityX, float velocityY) {
        super(config, count, color, dimension, velocityX, velocityY, 0);
    }

    @Override
    public void setRadius(float radius) {
        // Scales the radius, then clamps it to at least 0.01; 2 with Config.scale 1.5 becomes 3,
        // and 0 becomes 0.01.
        this.radius = (radius *= Config.scale) < 0.01f ? 0.01f : radius;
        dirty = true;
    }

    public void buildCircleTables() {
        // Dividing by count - 1 puts the first and last entries at 0 and 360 degrees, the same
        // point; count 5 gives 0, 90, 180, 270 and 360.
        final float step = 360f / (count - 1);
        for (int i = 0; i < count; i++) {
            cosTable[i] = MathUtil.cosDeg(i * step);
            sinTable[i] = MathUtil.sinDeg(i * step);
            xTable[i] = sinTable[i] * radius;
            zTable[i] = cosTable[i] * radius;
        }
    }

    @Override
    public void update() {
        prepare();
        if (dirty) buildCircleTables();
        // When paused but dirty, it falls through so the new radius is applied; dirty is cleared
        // only when a rebuild follows.
        if (isHidden() || (paused && !dirty)) return; dirty = false;
        rebuild();
    }
}
