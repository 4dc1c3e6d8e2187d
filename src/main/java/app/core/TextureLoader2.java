/*
 * Loads a texture for a path, with two implementations. AssetTextureLoader only looks up a texture
 * already loaded into its AssetManager, which keeps ownership. FilteredTextureLoader creates a new
 * Texture from an internal file on each call and applies its filters, wraps and mipmap flag, so
 * the caller owns and must dispose each result.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public interface TextureLoader2 {

    class AssetTextureLoader implements TextureLoader2 {

        public final AssetManager assetManager;

        public AssetTextureLoader(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public Texture loadTexture(String path) {
            return assetManager.get(path, Texture.class);
        }
    }

    class FilteredTextureLoader implements TextureLoader2 {

        private Texture.TextureFilter minFilter;
        private Texture.TextureFilter magFilter;
        private Texture.TextureWrap uWrap;
        private Texture.TextureWrap vWrap;
        private boolean mipmaps;

        {
            // Defaults for the no-arg constructor are linear filtering, repeat wrapping and no
            // mipmaps; the five-argument constructor overwrites them after this block runs.
            magFilter = Texture.TextureFilter.Linear;
            minFilter = magFilter;
            vWrap = Texture.TextureWrap.Repeat;
            uWrap = vWrap;
            mipmaps = false;
        }

        public FilteredTextureLoader(Texture.TextureFilter minFilter, Texture.TextureFilter magFilter, Texture.TextureWrap uWrap, Texture.TextureWrap vWrap, boolean mipmaps) {
            this.minFilter = minFilter;
            this.magFilter = magFilter;
            this.uWrap = uWrap;
            this.vWrap = vWrap;
            this.mipmaps = mipmaps;
        }

        public FilteredTextureLoader() {
        }

        @Override
        public Texture loadTexture(String path) {

            // Calling twice with the same path yields two separate textures.
            Texture texture = new Texture(Gdx.files.internal(path), this.mipmaps);
            texture.setFilter(minFilter, magFilter);
            texture.setWrap(uWrap, vWrap);

            return texture;
        }

    }

    Texture loadTexture(String path);
}
