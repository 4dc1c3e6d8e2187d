/*
 * Shows one pooled hit on a 32-pixel tile: a start call sets it up, update adds frame time, draw
 * fades it out, and isFinished turns true once DURATION has passed.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

/**
 * A hit shown on one tile around a character: the item's sprite when an item (a rune, a field)
 * caused it, else a brief flash of the tile.
 */
public class DamageEvent implements Pool.Poolable {
    /** Seconds a hit stays on its tile. */
    public static final float DURATION = 0.5f;

    private Character source;
    private float x;
    private float y;
    private int floor;
    private int amount;
    private Item item;
    private float elapsed;

    public void start(Character source, float x, float y) {
        startWithItem(source, x, y, 0, null);
    }

    public void startWithItem(Character source, float x, float y, int amount, Item item) {
        this.source = source;
        this.x = x;
        this.y = y;
        // The floor is taken from the source once, at start; with no source it is 0.
        this.floor = source != null ? source.getFloor() : 0;
        this.amount = amount;
        this.item = item;
        this.elapsed = 0;
    }

    public Character getSource() {
        return source;
    }

    public int getAmount() {
        return amount;
    }

    public Item getItem() {
        return item;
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
        // Adds libGDX's frame delta, so elapsed grows by one frame's time per call.
        elapsed += Gdx.graphics.getDeltaTime();
    }

    public boolean isFinished() {
        return elapsed >= DURATION;
    }

    public void draw(Batch batch) {
        TextureRegion region = item != null ? Scrolls.getCreatureAnimation(item) : Scrolls.getRegion2("white");
        if (region == null) {
            return;
        }
        // The batch colour is copied and then restored, because setColor would tint every later
        // draw of this batch.
        Color previous = batch.getColor().cpy();
        // Fades linearly: at elapsed 0.25 alpha is 0.5, so the flash draws at 0.5 × 0.6 = 0.3.
        float alpha = Math.max(0, 1 - elapsed / DURATION);
        if (item == null) {
            batch.setColor(1f, 0.6f, 0.1f, alpha * 0.6f);
        } else {
            batch.setColor(1f, 1f, 1f, alpha);
        }
        batch.draw(region, x, y, 32, 32);
        batch.setColor(previous);
    }

    @Override
    public void reset() {
        // Clears source and item so a pooled instance keeps no old references.
        startWithItem(null, 0, 0, 0, null);
    }
}
