package app.core;

/**
 * Shown when the world map could not be loaded.
 */
public class MapErrorScreen extends ErrorScreen {
    public MapErrorScreen() {
        super("Map error", "The map could not be loaded.");
    }
}
