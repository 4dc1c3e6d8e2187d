/*
 * Declares one method that supplies a raw, untyped Set of values.
 */
package app.core;

import java.util.Set;

public interface SetSource {
    Set getValues();
}
