/*
 * Contract for anything that reports a Class through getType.
 */
package app.core;

public interface TypeSource {

    public Class getType();
}
