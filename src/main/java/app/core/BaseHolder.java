/*
 * Declares an empty abstract base type with no fields or methods, for subclasses to extend.
 */
package app.core;

public abstract class BaseHolder {

}
