/*
 * Mutable box of four float edges, an int alignment and a visibility flag.
 */
package app.core;

public class LayoutBox {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public int align;
    public boolean visible;
}
