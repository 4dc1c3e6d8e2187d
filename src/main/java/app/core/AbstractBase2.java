/*
 * Declares an empty abstract base class that adds no fields or methods.
 */
package app.core;

public abstract class AbstractBase2
{
}
