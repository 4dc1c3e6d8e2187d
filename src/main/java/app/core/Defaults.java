/*
 * Holds one private float, baseValue, which starts at 100.
 */
package app.core;

public class Defaults {
    private float baseValue = 1f * 100f;
}
