package app.core;

/**
 * Sent by the server: the path the own player walks, as tile points (x, y pairs), without its start.
 */
public class LocationUpdate {
    public int[] points;

    public LocationUpdate() {
    }

    public LocationUpdate(int[] points) {
        this.points = points;
    }
}
