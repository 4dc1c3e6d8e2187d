/*
 * Extends LifecycleProvider with a getter for the implementing object's TagState.
 */
package app.core;

public interface Tag extends LifecycleProvider {
	TagState getState();
}
