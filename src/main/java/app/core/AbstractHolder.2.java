package app.core;

/**
 * Empty abstract base; it adds no state or behaviour to subclasses.
 */
public abstract class AbstractHolder {
}
