package app.core;

/**
 * Global static references, null until assigned, with no synchronization.
 */
public class SharedHolder {

    public static ResourceCache sharedCache;
    public static SpriteAtlas sharedAtlas;

}
