package app.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Global static references, null until assigned, with no synchronization.
 */
public class SharedHolder {

    public static ResourceCache sharedCache;
    public static TextureAtlas sharedAtlas;

    /** Frees the shared atlas and cache and forgets them. */
    public static void dispose() {
        if (sharedCache != null) sharedCache.disposeAll();
        if (sharedAtlas != null) sharedAtlas.dispose();
        sharedCache = null;
        sharedAtlas = null;
    }

}
