/*
 * Asset-manager loader that builds a scene2d Skin from a skin file plus a texture atlas.
 * getDependencies tells the AssetManager which atlas to load first: the parameter's atlasPath, or
 * else the skin path with its extension replaced by .atlas. loadSync then fetches that same atlas
 * from the manager, adds any caller-supplied resources and parses the skin file. loadAsync does
 * nothing, so all the work happens in the synchronous step.
 */
package app.core;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

public class SkinLoader
extends AsynchronousAssetLoader<Skin, SkinLoader.SkinParameter> {
    public SkinLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkinParameter parameter) {
        Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
        // Both methods must resolve the same atlas path, because loadSync's assetContext.get only
        // finds an atlas that was queued here.
        if (parameter != null && parameter.atlasPath != null) {
            if (parameter.atlasPath != null) {
                deps.add(new AssetDescriptor(parameter.atlasPath, TextureAtlas.class));
            }
            return deps;
        }
        // Example: skins/ui.json with no atlasPath depends on skins/ui.atlas.
        deps.add(new AssetDescriptor(file.pathWithoutExtension() + ".atlas", TextureAtlas.class));
        return deps;
    }

    @Override
    public void loadAsync(AssetManager assetContext, String fileName, FileHandle file, SkinParameter parameter) {
    }

    @Override
    public Skin loadSync(AssetManager assetContext, String fileName, FileHandle file, SkinParameter parameter) {
        String atlasPath = file.pathWithoutExtension() + ".atlas";
        ObjectMap<String, Object> resources = null;
        if (parameter != null) {
            if (parameter.atlasPath != null) {
                atlasPath = parameter.atlasPath;
            }
            resources = parameter.resources;
        }
        Skin skin = this.newSkin(assetContext.get(atlasPath, TextureAtlas.class));
        if (resources != null) {
            Iterator<ObjectMap.Entry<String, Object>> iterator = resources.entries().iterator();
            while (iterator.hasNext()) {
                ObjectMap.Entry<String, Object> entry = iterator.next();
                // Resources are added before skin.load so the skin file can refer to them by name.
                skin.add((String)entry.key, entry.value);
            }
        }
        skin.load(file);
        return skin;
    }

    /**
     * Overridable factory, letting a subclass return its own Skin type built on the same atlas.
     */
    public Skin newSkin(TextureAtlas atlas) {
        return new Skin(atlas);
    }

    /**
     * Loader options: atlasPath replaces the derived .atlas path, and resources are named objects
     * added before parsing; either may be null.
     */
    public static class SkinParameter
    extends AssetLoaderParameters<Skin> {
        public final String atlasPath;
        public final ObjectMap<String, Object> resources;

        public SkinParameter() {
            this(null, null);
        }

        public SkinParameter(ObjectMap<String, Object> resources) {
            this(null, resources);
        }

        public SkinParameter(String atlasPath) {
            this(atlasPath, null);
        }

        public SkinParameter(String atlasPath, ObjectMap<String, Object> resources) {
            this.atlasPath = atlasPath;
            this.resources = resources;
        }
    }
}
