package app.core;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * loadAsync decodes into the field and the following loadSync hands it over, so one loader
 * instance carries one load at a time.
 */
public class PixmapLoader extends AssetLoader<Pixmap, PixmapLoader.Parameter> {

    Pixmap pixmap;

    public PixmapLoader(AssetResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetContext manager, String fileName, FileHandle file, PixmapLoader.Parameter parameter) {
        // Cleared first so a failing decode never leaves an earlier pixmap behind.
        pixmap = null;
        pixmap = new Pixmap(file);
    }

    @Override
    public Pixmap loadSync(AssetContext manager, String fileName, FileHandle file, PixmapLoader.Parameter parameter) {
        Pixmap pixmap = this.pixmap;
        // Clearing the field passes ownership to the caller; a second loadSync without a new
        // loadAsync returns null.
        this.pixmap = null;
        return pixmap;
    }

    @Override
    public com.badlogic.gdx.utils.a_2<AssetDescriptor> getDependencies(String fileName, FileHandle file,
                                                                PixmapLoader.Parameter parameter) {
        return null;
    }

    static public class Parameter extends ListenerHolder<Pixmap> { }
}
