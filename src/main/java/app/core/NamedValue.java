/*
 * Holds a mutable name that is set by the constructor or left null by the no-argument constructor.
 */
package app.core;

public class NamedValue {
    public String name;

    public NamedValue(final String name) {
        this.name = name;
    }

    public NamedValue() {
    }
}
