package app.core;

/**
 * Empty class with no fields or behavior of its own.
 */
public class Placeholder {
}
