/*
 * Mutable, chainable description of a spawn: a color inherited from ColorHolder plus position,
 * direction, weight, spread and lifetime. Single setters return this for chaining, while setState
 * and the configure methods overwrite everything in one call and normalize any direction they are
 * given. Equality compares every field, using MathUtil.isEqual for the floats.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

public class SpawnBuilder extends ColorHolder<SpawnBuilder> {
    public final Vector3 direction = new Vector3();
    public float spread;
    public float weight;
    public float lifetime;
    public final Vector3 position = new Vector3();

    @Override
    public boolean equals(Object object) {
        return (object instanceof SpawnBuilder) && isEqualTo((SpawnBuilder) object);
    }

    public SpawnBuilder setWeight(float f) {
        this.weight = f;
        return this;
    }

    public SpawnBuilder setSpread(float f) {
        this.spread = f;
        return this;
    }

    public SpawnBuilder setLifetime(float f) {
        this.lifetime = f;
        return this;
    }

    public SpawnBuilder setPosition(float x, float y, float z) {
        this.position.set(x, y, z);
        return this;
    }

    public SpawnBuilder setPosition(Vector3 vec) {
        this.position.set(vec);
        return this;
    }

    /**
     * Unlike setState and the configure methods, these setters store the direction exactly as
     * given, without normalizing.
     */
    public SpawnBuilder setDirection(float x, float y, float z) {
        this.direction.set(x, y, z);
        return this;
    }

    public SpawnBuilder setDirection(Vector3 vec) {
        this.direction.set(vec);
        return this;
    }

    /**
     * Direction becomes the unit vector from the current position toward target, so position must
     * be set first; position (0,0,0) and target (3,4,0) give (0.6,0.8,0). If target equals
     * position, the result stays the zero vector.
     */
    public SpawnBuilder setDirectionTo(Vector3 target) {
        this.direction.set(target).sub(this.position).nor();
        return this;
    }

    /**
     * Copies every field of spawn through setState, which normalizes the copied direction again.
     */
    public SpawnBuilder copyFrom(SpawnBuilder spawn) {
        return setState(spawn.color, spawn.position, spawn.direction, spawn.weight, spawn.spread, spawn.lifetime);
    }

    /**
     * A null color, position or direction keeps the current value, but weight, spread and lifetime
     * are overwritten on every call.
     */
    public SpawnBuilder setState(Color color, Vector3 position, Vector3 direction, float weight, float spread, float lifetime) {
        if (color != null) {
            this.color.H(color);
        }
        if (position != null) {
            this.position.set(position);
        }
        if (direction != null) {
            this.direction.set(direction).nor();
        }
        this.weight = weight;
        this.spread = spread;
        this.lifetime = lifetime;
        return this;
    }

    public SpawnBuilder configure(float r, float g, float b, Vector3 position, Vector3 direction, float weight, float spread, float lifetime) {
        // The color is set from r, g and b with alpha fixed at 1.
        this.color.F(r, g, b, 1.0f);
        if (position != null) {
            this.position.set(position);
        }
        if (direction != null) {
            this.direction.set(direction).nor();
        }
        this.weight = weight;
        this.spread = spread;
        this.lifetime = lifetime;
        return this;
    }

    public SpawnBuilder configureWithColor(Color color, float px, float py, float pz, float dx, float dy, float dz, float weight, float spread, float lifetime) {
        if (color != null) {
            this.color.H(color);
        }
        this.position.set(px, py, pz);
        // nor leaves a zero direction as (0,0,0), while (0,0,2) becomes (0,0,1).
        this.direction.set(dx, dy, dz).nor();
        this.weight = weight;
        this.spread = spread;
        this.lifetime = lifetime;
        return this;
    }

    public SpawnBuilder configureFull(float r, float g, float b, float px, float py, float pz, float dx, float dy, float dz, float weight, float spread, float lifetime) {
        this.color.F(r, g, b, 1.0f);
        this.position.set(px, py, pz);
        this.direction.set(dx, dy, dz).nor();
        this.weight = weight;
        this.spread = spread;
        this.lifetime = lifetime;
        return this;
    }

    public boolean isEqualTo(SpawnBuilder spawn) {
        // Identity short-circuits; the vectors use exact Vector3.equals, and the three floats go
        // through MathUtil.isEqual.
        return spawn != null && (spawn == this || this.color.equals(spawn.color) && this.position.equals(spawn.position) && this.direction.equals(spawn.direction) && MathUtil.isEqual(this.weight, spawn.weight) && MathUtil.isEqual(this.spread, spawn.spread) && MathUtil.isEqual(this.lifetime, spawn.lifetime));
    }
}
