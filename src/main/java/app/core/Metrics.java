/*
 * A plain mutable holder for a float scale and an integer x and y pair.
 */
package app.core;

public class Metrics {
    public float scale;
    public int x;
    public int y;
}
