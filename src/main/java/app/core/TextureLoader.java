/*
 * Asset-manager loader that builds a `Texture` in two phases. `loadAsync` obtains `TextureData`,
 * either from the file or from the parameters, and prepares it. `loadSync` then uploads it into a
 * new or caller-supplied texture and applies the parameters' filter and wrap. Results pass between
 * the phases through the single shared `loadData` field.
 */
package app.core;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public class TextureLoader extends AsynchronousAssetLoader<Texture, TextureLoader.Parameters> {
    /**
     * Shared by both phases and overwritten by each `loadAsync`, so one load must finish before
     * the next starts.
     */
    LoadData loadData = new LoadData();

    public TextureLoader (FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public com.badlogic.gdx.utils.Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, Parameters parameter) {
        // Textures have no dependent assets.
        return null;
    }

    @Override
    public void loadAsync (AssetManager context, String fileName, FileHandle file, Parameters parameters) {
        loadData.fileName = fileName;
        // With no parameters or no supplied data, the file is decoded; a null format and no
        // mipmaps are used unless parameters set them.
        if (parameters == null || parameters.textureData == null) {
            Pixmap.Format format = null;
            loadData.texture = null;
            boolean genMipMaps = false;
            if (parameters != null) {
                format = parameters.format;
                genMipMaps = parameters.useMipMaps;
                loadData.texture = parameters.texture;
            }
             loadData.textureData = TextureData.Factory.loadFromFile(file, format, genMipMaps);
        } else {
            loadData.textureData = parameters.textureData;
            loadData.texture = parameters.texture;
        }

        // Preparation happens in the async phase, so `loadSync` only has to create or reload the
        // texture.
        if (!loadData.textureData.isPrepared()) loadData.textureData.prepare();
    }

    @Override
    public Texture loadSync (AssetManager context, String fileName, FileHandle file, Parameters parameters) {
        if (loadData == null) return null;
        Texture texture = loadData.texture;
        // A texture supplied in the parameters is reloaded in place instead of replaced, so
        // existing references to it stay valid.
        if (texture != null) texture.load(loadData.textureData);
        else
          texture = new Texture(loadData.textureData);
        // Filter and wrap are set only when parameters exist; with null parameters the texture
        // keeps its constructor defaults.
        if (parameters != null) {
            texture.setFilter(parameters.minFilter, parameters.magFilter);
            texture.setWrap(parameters.wrapU, parameters.wrapV);
        }
        return texture;
    }

    public static class Parameters extends AssetLoaderParameters<Texture> {
        public Pixmap.Format format = null;
        public boolean useMipMaps = false;
        public Texture texture = null;
        public TextureData textureData = null;
        /**
         * Default to nearest filtering and edge clamping when a caller passes parameters without
         * changing them.
         */
        public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest, magFilter = Texture.TextureFilter.Nearest;
        public Texture.TextureWrap wrapU = Texture.TextureWrap.ClampToEdge, wrapV = Texture.TextureWrap.ClampToEdge;
    }

    static public class LoadData {
        String fileName;
        TextureData textureData;
        Texture texture;
    }
}
