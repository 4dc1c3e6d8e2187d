package app.core;

public final class SupplierFactory implements ProviderSupplier {

    /*
     * Creates a new ProvidedObject on every call.
     */

    public SupplierFactory() {
    }

    /**
     * The result is typed Object, so callers must cast it.
     */
    @Override
    public final Object get() {
        return new ProvidedObject();
    }
}
