/*
 * Mutable pair of doubles; the empty constructor leaves both zero.
 */
package app.core;

public class DoublePair {
    public double x;
    public double y;

    public DoublePair(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public DoublePair() {
    }
}
