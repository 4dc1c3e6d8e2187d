/*
 * Supplier-style contract whose get returns an untyped Object.
 */
package app.core;

public interface ValueSource {
    Object get();
}
