/*
 * A plain mutable record pairing a name and a value string with a long timestamp.
 */
package app.core;

public class KeyValueRecord {
    public String name;
    public String value;
    public long timestamp;
}
