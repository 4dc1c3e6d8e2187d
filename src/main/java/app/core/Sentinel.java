/*
 * Declares no fields or methods, so it offers only Object's behaviour.
 */
package app.core;

public class Sentinel {
}
