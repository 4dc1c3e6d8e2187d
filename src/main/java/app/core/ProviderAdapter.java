/*
 * On each get, reads the source's value, casts it to ProviderValue and returns a new
 * ProviderWrapper; a value of any other type throws ClassCastException.
 */
package app.core;

public final class ProviderAdapter implements ProviderSupplier {
    public final ProviderSource source;

    public ProviderAdapter(ProviderSource source) {
        this.source = source;
    }

    @Override // app.core.ProviderSupplier
    public final Object get() {
        return new ProviderWrapper((ProviderValue)this.source.get());
    }
}
