package app.core;

/**
 * Subclasses build the asset directly from its file handle and parameter.
 */
public abstract class ResourceFactory2<T, P extends ListenerHolder<T>> extends ResourceLoader<T, P> {
    public ResourceFactory2(final AssetResolver assetResolver) {
        super(assetResolver);
    }

    public abstract T create(final AssetContext assetContext, final String fileName, final FileHandle fileHandle, final P parameter);
}
