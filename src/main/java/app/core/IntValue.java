/*
 * Holds one public mutable int that callers can share and change in place.
 */
package app.core;

public class IntValue {
  public int value;
}
