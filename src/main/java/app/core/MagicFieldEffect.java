/*
 * Animated magic-field sprite placed at a position and layer, with a countdown lifetime. A static
 * clock shared by every instance, advanced through advanceTime, picks the animation frame, so all
 * fields animate in step. tick counts down this instance's remaining time, and isExpired reports
 * true once it hits zero. updateFrame must run before the first draw, since it lazily builds the
 * sprite that draw uses.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class MagicFieldEffect {
    private TextureRegion region;
    private Sprite sprite;
    private Vector2 position = new Vector2();
    private Element owner;
    private boolean initialized;
    private int lastFrame = -1;
    private float remaining;
    private float frameDuration = 0.55f;
    private int frameCount = 4;
    private int layer;
    private static float totalTime;

    public MagicFieldEffect(Element entity, float x, float y, int layer, float duration) {
        this.setPosition(x, y, layer);
        this.owner = entity;
        this.remaining = duration;
    }

    public static void advanceTime(float dt) {
        totalTime += dt;
        if (totalTime > 500.0f) {
            // Wraps the shared clock by subtracting 500, clamped so it never goes negative.
            totalTime = Math.max(0.0f, totalTime - 500.0f);
        }
    }

    public void tick(float dt) {
        this.remaining = Math.max(0.0f, this.remaining - dt);
    }

    public void draw(Batch layerBatch) {
        this.sprite.setPosition(this.position.x, this.position.y);
        this.sprite.draw(layerBatch);
    }

    public boolean isExpired() {
        return this.remaining <= 0.0f;
    }

    public void setPosition(float x, float y, int layer) {
        this.position.set(x, y);
        this.layer = layer;
    }

    public void updateFrame() {
        if (!this.initialized) {
            this.region = Scrolls.getIndexedRegion("magicField", 0);
            this.sprite = new Sprite();
            this.sprite.setRegion(this.region);
            this.sprite.setSize(32.0f, 32.0f);
            this.initialized = true;
        }
        // Each frame lasts frameDuration / frameCount = 0.55 / 4 = 0.1375 s; at totalTime 0.3,
        // (int)(0.3 / 0.1375) = 2, and 2 % 4 gives frame 2.
        int frame = (int)(totalTime / (this.frameDuration / (float)this.frameCount)) % this.frameCount;
        // Looks up the atlas region again only when the frame index has changed since the last
        // update.
        if (this.lastFrame != frame) {
            this.sprite.setRegion(Scrolls.getIndexedRegion("magicField", frame));
            this.lastFrame = frame;
        }
    }
}
