package app.core;

/**
 * No fields or methods. Instances differ only by identity.
 */
public class EmptyMarker {
}
