/*
 * ProviderSupplier that returns one fixed object. wrap rejects null with a NullPointerException,
 * while the public constructor accepts null.
 */
package app.core;

public final class ValueWrapper implements ProviderSupplier {
    public final Object value;

    public static ProviderSupplier wrap(Object instance) {
        if (instance == null) throw new NullPointerException("instance cannot be null");
        return new ValueWrapper(instance);
    }

    public ValueWrapper(Object instance) {
        this.value = instance;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
