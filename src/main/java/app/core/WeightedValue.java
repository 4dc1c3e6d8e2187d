/*
 * Pairs a fixed value with a float weight that can be changed later.
 */
package app.core;

public class WeightedValue<T> {
    public final T value;
    public float weight;

    public WeightedValue(float weight, T value) {
        this.weight = weight;
        this.value = value;
    }
}
