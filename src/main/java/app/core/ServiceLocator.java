/*
 * Lookup contract that returns a Service for the given class.
 */
package app.core;

public interface ServiceLocator {
    Service get(Class clazz);
}
