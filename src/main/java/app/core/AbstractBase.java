package app.core;

/**
 * Empty abstract base adding no members to its superclass.
 */
public abstract class AbstractBase {
}
