/*
 * Empty abstract base class with no members, meant to be extended.
 */
package app.core;

public abstract class BaseMarker2 {
}
