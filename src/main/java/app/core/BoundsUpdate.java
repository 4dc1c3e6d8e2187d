package app.core;

/**
 * Sent by the server: the own player's outer and inner bounds.
 */
public class BoundsUpdate {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int innerLeft;
    public int innerTop;
    public int innerRight;
    public int innerBottom;
}
