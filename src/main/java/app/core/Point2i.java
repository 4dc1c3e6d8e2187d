/*
 * A mutable pair of integer x and y coordinates held in public fields.
 */
package app.core;

public class Point2i {
	public int x;
	public int y;
}
