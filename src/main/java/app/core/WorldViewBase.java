package app.core;

import com.badlogic.gdx.Gdx;

/**
 * Base of the world state: names shown to the player and the log every part writes to.
 */
public abstract class WorldViewBase {

    public abstract String nameOrDefault(String name);

    /** The name as shown in titles and tabs; an empty name shows as the default. */
    public String formatName(String name) {
        return nameOrDefault(name);
    }

    public void log(String tag, String message) {
        Gdx.app.log(tag, String.valueOf(message));
    }

    public void logError(String tag, String message) {
        Gdx.app.error(tag, String.valueOf(message));
    }

    /** Euclidean distance between (x1, y1) and (x2, y2); the order is x1, x2, y1, y2 as in angleBetween. */
    public float distance(float x1, float x2, float y1, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
