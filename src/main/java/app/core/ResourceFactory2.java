/*
 * Base for libGDX asset loaders that passes file-name resolution to the given resolver and leaves
 * subclasses to build the asset in create, which receives the manager, the file name, the resolved
 * handle and the loader parameters.
 */
package app.core;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public abstract class ResourceFactory2<T, P extends AssetLoaderParameters<T>> extends AssetLoader<T, P> {
    public ResourceFactory2(final FileHandleResolver assetResolver) {
        super(assetResolver);
    }

    public abstract T create(final AssetManager assetContext, final String fileName, final FileHandle fileHandle, final P parameter);
}
