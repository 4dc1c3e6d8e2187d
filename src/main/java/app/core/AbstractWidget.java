/*
 * Abstract class with no members; subclasses inherit nothing from it.
 */
package app.core;

public abstract class AbstractWidget {
}
