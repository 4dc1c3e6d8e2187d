/*
 * Single-method hook through which callers hand over one untyped value.
 */
package app.core;

public interface Callback {
    void invoke(Object value);
}
