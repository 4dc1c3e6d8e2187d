/*
 * Particles from this emitter cast a Box2D ray along each movement step and, on a hit, replace
 * their angle with a reflection about the surface normal. rayStart, rayEnd, hitFound and hitAngle
 * are shared by every particle of one emitter and rewritten on each cast, and the callback writes
 * the two hit fields.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import java.io.BufferedReader;
import java.io.IOException;

public class RaycastEmitter extends ParticleEmitter {
    /**
     * Compared with the squared velocity, so steps shorter than about 0.032 skip the cast.
     */
    private static final float EPSILON = 0.001f; // Small threshold for velocity check

    final World world;
    final Vector2 rayStart = new Vector2();
    final Vector2 rayEnd = new Vector2();
    float hitAngle;
    boolean hitFound;


    final RayHitCallback rayCallback = new RayHitCallback() {
        @Override
        public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
            hitFound = true;
            // 57.295776 is 180/π, which converts the normal's angle from radians to degrees.
            hitAngle = MathUtil.atan2(normal.y, normal.x) * 57.295776F;
            // Returning fraction clips the ray, so any later report is nearer and the nearest
            // hit's normal is the one kept.
            return fraction; // Clip the ray to the closest hit so far
        }
    };


    public RaycastEmitter(World world) {
        this.world = world;
    }

    @Override
    public ParticleEmitter.Particle newParticle(Sprite sprite) {
        return new RaycastParticle(sprite);
    }

    public RaycastEmitter(World world, ParticleEmitter emitter) {
        super(emitter);
        this.world = world;
    }


    public RaycastEmitter(World world, BufferedReader reader) throws IOException {
        super(reader);
        this.world = world;
    }

    public class RaycastParticle extends ParticleEmitter.Particle {
        public RaycastParticle(Sprite sprite) {
            super(sprite);
        }

        @Override
        public void o0(float vx, float vy) {
            if (vx * vx + vy * vy < EPSILON) return; // Skip if velocity is nearly zero

            float px = P() + O() / 2;
            float py = Q() + H() / 2;

            hitFound = false;
            rayStart.set(px, py);
            rayEnd.set(px + vx, py + vy);

            // Without a world no cast runs and hitFound stays false, so the step passes on
            // unchanged.
            if (world != null) {
                world.rayCast(rayCallback, rayStart, rayEnd);
            }

            if (hitFound) {
                float surfaceAngle = hitAngle;
                // Example: a normal at 90° with e0 at -45 gives 180 + 45 - 180 = 45°.
                float reflectionAngle = surfaceAngle * 2 - e0 - 180;
                e0 = reflectionAngle;
                g0 = MathUtil.cosDeg(reflectionAngle);
                h0 = MathUtil.sinDeg(reflectionAngle);
                vx *= g0;
                vy *= h0;
            }

            super.o0(vx, vy);
        }
    }
}
