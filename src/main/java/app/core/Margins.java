/*
 * Plain holder for four int margins and a float scale.
 */
package app.core;

public class Margins {
    public int left, right, top, bottom;
    public float scale;
}
