/*
 * Single-method callback that takes one argument and returns a result object.
 */
package app.core;

public interface Invoker {
  Object invoke(Object arg);
}
