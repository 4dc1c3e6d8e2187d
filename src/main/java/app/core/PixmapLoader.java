/*
 * Loads Pixmap assets for AssetManager in two phases. loadAsync decodes the file into the pixmap
 * field, and loadSync returns that result and clears the field. Since there is one field, an
 * instance holds one pending result at a time and relies on AssetManager calling loadAsync and
 * then loadSync for each asset.
 */
package app.core;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

public class PixmapLoader extends AsynchronousAssetLoader<Pixmap, PixmapLoader.Parameter> {

    Pixmap pixmap;

    public PixmapLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, PixmapLoader.Parameter parameter) {
        pixmap = null;
        // Decoding happens in the asynchronous phase because a Pixmap lives in CPU memory and
        // needs no GL context.
        pixmap = new Pixmap(file);
    }

    @Override
    public Pixmap loadSync(AssetManager manager, String fileName, FileHandle file, PixmapLoader.Parameter parameter) {
        Pixmap pixmap = this.pixmap;
        // Clearing the field drops the loader's reference, so the returned Pixmap is held only by
        // the manager.
        this.pixmap = null;
        return pixmap;
    }

    @Override
    public com.badlogic.gdx.utils.Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
                                                                PixmapLoader.Parameter parameter) {
        // Null tells AssetManager there are no dependencies to load first.
        return null;
    }

    static public class Parameter extends AssetLoaderParameters<Pixmap> { }
}
