/*
 * Throws ClassCastException for any non-null argument; null returns normally.
 */
package app.core;

public abstract class CastChecks {
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
