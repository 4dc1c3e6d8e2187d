package app.core;

/**
 * Empty abstract base; it declares no members of its own.
 * Empty abstract base; it adds no state or behaviour to subclasses.
 */
public abstract class AbstractHolder {
}
