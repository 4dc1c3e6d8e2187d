/*
 * Mutable pair of int coordinates; the no-argument constructor leaves both zero.
 */
package app.core;

public class Point2i2 {
    public int x, y;

    public Point2i2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point2i2() {
    }
}
