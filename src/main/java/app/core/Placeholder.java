package app.core;

/**
 * Empty class with no fields or behavior of its own.
 * Declares no members; only the implicit no-argument constructor exists.
 */
public class Placeholder {
}
