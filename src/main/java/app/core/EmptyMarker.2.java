package app.core;

/**
 * Declares no members; only the type itself is available for use.
 */
public class EmptyMarker {
}
