/*
 * Empty holder whose constructor takes a DepotWindow and keeps nothing.
 */
package app.core;

public final class DepotLayoutHelper {
    public DepotLayoutHelper(DepotWindow host) {}
}
