/*
 * Implemented by objects that report a long timestamp through getTimestamp.
 */
package app.core;

public interface Timestamped
{
    long getTimestamp();
}
