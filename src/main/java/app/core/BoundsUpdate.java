package app.core;

/**
 * Sent by the server: the own player's skill levels (left, top, right, bottom: melee, distance, magic,
 * shielding) and each one's progress in percent (the inner values, in the same order).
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
