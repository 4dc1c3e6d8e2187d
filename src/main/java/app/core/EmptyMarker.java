package app.core;

/**
 * No fields or methods. Instances differ only by identity.
 * Declares no members; only the type itself is available for use.
 */
public class EmptyMarker {
}
