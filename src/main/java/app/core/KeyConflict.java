/*
 * Records a key that was given two values and builds an exception describing the clash, e.g. key a
 * with 1 and 2 gives "Multiple entries with same key: a=1 and a=2".
 */
package app.core;

public final class KeyConflict {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public KeyConflict(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public final IllegalArgumentException duplicateKeyException() {
        return new IllegalArgumentException("Multiple entries with same key: " + this.key + "=" + this.firstValue + " and " + this.key + "=" + this.secondValue);
    }
}
