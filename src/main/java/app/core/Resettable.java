/*
 * Base class whose reset method has an empty body, so calling it changes nothing.
 */
package app.core;

public class Resettable {
    public void reset() {
    }
}
