/*
 * Holds three fixed integer ids, assigned once in the static initializer.
 */
package app.core;

public abstract class DrawableIds {
	
	public final static int iconSmall;
	public final static int iconMedium;
	public final static int iconLarge;
	
	 static {
		iconSmall = 2131165231;
		iconMedium = 2131165247;
		iconLarge = 2131165270;
	}
}
