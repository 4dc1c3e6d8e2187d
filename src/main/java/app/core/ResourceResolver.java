/*
 * Resolves asset names to file handles by delegating to Settings.files.resolve.
 */
package app.core;

public class ResourceResolver implements AssetResolver{
    @Override
    public FileHandle resolve(final String s) {
        return Settings.files.resolve(s);
    }
}
