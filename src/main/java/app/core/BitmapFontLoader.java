/*
 * Asset loader that builds a BitmapFont from a font file, with its glyph pages taken either from
 * separate textures or from a region of a texture atlas. getDependencies runs first and parses the
 * font data into the shared data field, then returns what must be loaded first: the atlas, one
 * texture per page, or nothing when parsed data comes in the parameter. loadSync then reads that
 * same field, fetches the loaded textures or atlas from the manager and assembles the font.
 * Because data is an instance field, each load relies on getDependencies having run for that same
 * file just before loadSync.
 */
package app.core;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class BitmapFontLoader extends AsynchronousAssetLoader<BitmapFont, BitmapFontLoader.BitmapFontParameter> {
	/**
	 * Font data parsed or supplied in getDependencies and read later by loadSync.
	 */
	BitmapFont.BitmapFontData data;

	public BitmapFontLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	/**
	 * No background work: the parsing happens in getDependencies and the texture assembly in
	 * loadSync.
	 */
	@Override
	public void loadAsync(AssetManager context, String fileName, FileHandle file, BitmapFontParameter parameter) {
	}

	@Override
    public BitmapFont loadSync(AssetManager context, String fileName, FileHandle file, BitmapFontParameter parameter) {
		if (parameter != null && parameter.atlasPath != null) {
			com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = context.get(parameter.atlasPath, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
			// The atlas region is found by the file name of the first page image without its
			// extension, so a page path of fonts/arial.png looks up region arial; only the first
			// page is used in this branch.
			String regionName = file.sibling(data.imagePaths[0]).nameWithoutExtension().toString();
			com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = atlas.findRegion(regionName);
            // A missing region ends the load with an error naming both the region and the atlas.
            if (region == null)
                throw new GdxRuntimeException("Could not find font region " + regionName + " in atlas " + parameter.atlasPath);
            return new BitmapFont(file, region);
        } else {
            // One region per page, made from the whole texture that the manager loaded under the
            // same page path.
            int n = data.getImagePaths().length;
            com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureRegion> regions = new com.badlogic.gdx.utils.Array<>(n);
            for (int i = 0; i < n; i++)
                regions.add(new com.badlogic.gdx.graphics.g2d.TextureRegion(context.get(data.getImagePath(i), Texture.class)));
            // The final true asks BitmapFont to place glyphs at integer positions.
            return new BitmapFont(data, regions, true);
        }
	}

	@Override
	public com.badlogic.gdx.utils.Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, BitmapFontParameter parameter) {
		com.badlogic.gdx.utils.Array<AssetDescriptor> dependencies = new com.badlogic.gdx.utils.Array();
        // Data given up front skips parsing and declares no dependencies at all.
        if (parameter != null && parameter.fontData != null) {
            this.data = parameter.fontData;
            return dependencies;
        }

		// Parses the font file now so its page image paths are known; with no parameter the font
		// is not flipped.
		this.data = new BitmapFont.BitmapFontData(file, parameter != null && parameter.flip);

		// With an atlas only the atlas itself is a dependency, not the page textures.
		if (parameter != null && parameter.atlasPath != null) {
			dependencies.add(new AssetDescriptor<>(parameter.atlasPath, com.badlogic.gdx.graphics.g2d.TextureAtlas.class));
			} else {
			for (int i = 0; i < data.getImagePaths().length; i++) {
				String path = data.getImagePath(i);
				// Each page path goes through the loader's resolver so it names the same file that
				// loadSync later asks the manager for.
				FileHandle resolved = resolve(path);

                TextureLoader.TextureParameter textureParams = new TextureLoader.TextureParameter();
				// Without a parameter the texture parameters keep their own defaults, not the
				// Nearest filters declared below.
				if (parameter != null) {
					textureParams.genMipMaps = parameter.useMipMaps;
					textureParams.minFilter = parameter.minFilter;
					textureParams.magFilter = parameter.magFilter;
				}
                AssetDescriptor descriptor = new AssetDescriptor<>(resolved, Texture.class, textureParams);
				dependencies.add(descriptor);
			}
		}
		return dependencies;
	}

	/**
	 * Options for loading a font; a null parameter means no flip, no atlas and default texture
	 * settings.
	 */
	static public class BitmapFontParameter extends AssetLoaderParameters<BitmapFont> {

		/** Flips the font vertically if {@code true}. Defaults to {@code false}. */
		public boolean flip = false;

		/** Generates mipmaps for the font if {@code true}. Defaults to {@code false}. */
		public boolean useMipMaps = false;

		/**
		 * Minification filter for the page textures, used only when they load as separate
		 * textures.
		 */
		public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;

		public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;

		/**
		 * Already parsed font data; when set, the file is not parsed and no textures are declared
		 * as dependencies.
		 */
		public BitmapFont.BitmapFontData fontData = null;

		/**
		 * Asset path of a texture atlas holding the font page; when set, the page is taken from
		 * that atlas.
		 */
		public String atlasPath = null;
	}
}
