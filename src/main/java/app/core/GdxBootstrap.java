/*
 * Loads the native "gdx" library through SharedLibraryLoader, holding a class-wide lock, and does
 * nothing while enabled is true or once a load has succeeded.
 */
package app.core;

public class GdxBootstrap {
	public static boolean enabled = false;
    private static boolean initialized;

    public static synchronized void initialize() {
		if (initialized)
			return;
		if (enabled)
			return;

		new com.badlogic.gdx.utils.SharedLibraryLoader().load("gdx");
		initialized = true;
	}
}
