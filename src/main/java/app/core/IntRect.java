/*
 * Mutable integer rectangle given by its left, top, right and bottom edges. The no-argument
 * constructor leaves all four edges at zero.
 */
package app.core;

public class IntRect
{
    public int left;
    public int top;
    public int right;
    public int bottom;
    public IntRect(int left, int top, int right, int bottom) {
        this.left   = left;
        this.top    = top;
        this.right  = right;
        this.bottom = bottom;
    }
    public IntRect(){}
}
