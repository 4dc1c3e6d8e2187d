package app.core;

/**
 * Holds two ProviderSource references in final fields that the constructor sets.
 */
public final class SourcePair {
    public final ProviderSource first;
    public final ProviderSource second;
    public SourcePair(ProviderSource first, ProviderSource second) {
        this.first = first;
        this.second = second;
    }
}
