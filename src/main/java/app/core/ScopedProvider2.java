/*
 * Provider wrapper that calls its delegate at most once and caches the result. Volatile fields
 * with double-checked locking let later calls return the cached object without taking the lock.
 */
package app.core;

public final class ScopedProvider2 implements Provider {
    /**
     * Sentinel that tells a value not yet computed apart from a delegate result of null, which is
     * cached like any other value.
     */
    public static final Object UNSET = new Object();
    public volatile Object cached = UNSET;
    public volatile Provider delegate;

    public ScopedProvider2(Provider delegate) {
        this.delegate = delegate;
    }

    public static Provider wrap(Provider delegate) {
        // Returns a provider that is already scoped as it is, so wrapping twice adds no second
        // layer.
        if (delegate instanceof ScopedProvider2) {
            return delegate;
        }
        return new ScopedProvider2(delegate);
    }

    @Override
    public final Object get() {
        Object object = cached;
        if (object == UNSET) {
            synchronized (this) {
                object = cached;
                if (object == UNSET) {
                    object = delegate.get();
                    Object toCompare = cached;
                    // The delegate may call get again on the same thread, since synchronized is
                    // reentrant, and cache a value first. The same result is accepted; a different
                    // one means a cycle, so this throws.
                    if (toCompare != UNSET && toCompare != object) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + toCompare + " & " + object + ". This is likely due to a circular dependency.");
                    }
                    cached = object;
                    // The delegate is dropped once the value is cached, because it will not be
                    // called again.
                    delegate = null;
                }
            }
            return object;
        }
        return object;
    }
}
