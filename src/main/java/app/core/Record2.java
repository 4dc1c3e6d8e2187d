/*
 * Plain mutable record of a key, a name and a long timestamp.
 */
package app.core;

public class Record2 {
    public String key;
    public String name;
    public long timestamp;
}
