/*
 * Abstract time source whose subclasses report the current time as a long.
 */
package app.core;

public abstract class Clock2 {

  public abstract long getTime();
}
