/*
 * Mutable width, height and enabled flag; the empty constructor leaves them 0 and false.
 */
package app.core;

public class Bounds2 {
	public int width;
	public int height;
	public boolean enabled;
	
	public Bounds2(int width, int height, boolean enabled) {
		this.width = width;
		this.height = height;
		this.enabled = enabled;
	}
	
	public Bounds2() {
	
	}
}
