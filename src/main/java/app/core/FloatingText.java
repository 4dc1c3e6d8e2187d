package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;

/**
 * A short text drawn over the world or the HUD (damage, experience, loot, tips, tooltips). It
 * ages with advance; the renderer drops it after its display time. A critical text rises with the
 * highlight font; a text set up with an offset drifts in that direction (degrees).
 */
public class FloatingText implements Pool.Poolable {
    private String text;
    private Color color = Color.WHITE;
    private float x;
    private float y;
    private int floor;
    private float elapsed;
    private boolean critical;
    private boolean directed;
    private float directionX;
    private float directionY;

    public FloatingText() {
    }

    public FloatingText(String text, Color color) {
        this.text = text;
        this.color = color;
    }

    public void setup(String text, float x, float y, int floor, Color color) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.floor = floor;
        this.color = color;
        this.elapsed = 0;
        this.critical = false;
        this.directed = false;
        this.directionX = 0;
        this.directionY = 0;
    }

    public void setupWithOffset(String text, float x, float y, int floor, Color color, boolean critical, float offset) {
        setup(text, x, y, floor, color);
        this.critical = critical;
        this.directed = offset != 0;
        this.directionX = (float) Math.cos(Math.toRadians(offset));
        this.directionY = (float) Math.sin(Math.toRadians(offset));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Color getColor() {
        return color;
    }

    public void setTextColor(Color color) {
        this.color = color;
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

    public float getElapsed() {
        return elapsed;
    }

    public void setElapsed(float elapsed) {
        this.elapsed = elapsed;
    }

    /** Sets how long the text has been shown already. */
    public void setLife(float life) {
        this.elapsed = life;
    }

    public void advance(float delta) {
        elapsed += delta;
    }

    public boolean isCritical() {
        return critical;
    }

    public boolean hasDirection() {
        return directed;
    }

    public float getDirectionX() {
        return directionX;
    }

    public float getDirectionY() {
        return directionY;
    }

    @Override
    public void reset() {
        setup(null, 0, 0, 0, Color.WHITE);
    }
}
