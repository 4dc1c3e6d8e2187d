package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends KeyedRegistry {

    /**
     * Create {@link MutableCreationExtras} with data from {@code initialExtras}
     *
     * @param initialExtras data to be added into the newly created instance
     */
    public MutableCreationExtras(KeyedRegistry initialExtras) {
        super();
        // Entries are copied once at construction. Later puts here do not reach initialExtras, but
        // the values themselves are shared.
        this.getEntries().putAll(initialExtras.getEntries());
    }

    public MutableCreationExtras() {
        // Starts from the shared NullRegistry instance rather than null, which the copy
        // constructor would dereference.
        this(KeyedRegistry.NullRegistry.INSTANCE);
    }

    /**
     * Returns a value that was set to this key previously. If it's not set,
     * {@code null} is returned
     *
     * @param key key
     * @return the value or {@code null} if such key isn't present
     */
    @Override
    public Object getValue(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getEntries().get(key);
    }

    /**
     * Set a new {@code value} associated with the {@code key}
     *
     * @param key   key
     * @param value new value
     */
    public final void set(Key key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        getEntries().put(key, value);
    }
}
