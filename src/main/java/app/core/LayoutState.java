/*
 * Mutable record of an element's visibility, index, start position, width and height.
 */
package app.core;

public class LayoutState {
    public boolean visible;
    public int index;
    public int startX;
    public int startY;
    public int width;
    public int height;
}
