/*
 * Mutable pair of public string fields, set through the constructor or directly.
 */
package app.core;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;

    }

    public KeyValue() {

    }
}
