/*
 * Looks up a Stockable adapter by class and reports whether one exists.
 */
package app.core;

public interface ClassRegistry {
   Stockable getAdapter(Class type);

   boolean hasAdapter(Class type);
}
