/*
 * Maps an asset key to a file handle through the platform's files.
 */
package app.core;

public class LookupResolver implements AssetResolver {
   @Override
   public FileHandle resolve(String key) {
      return Platform.files.get(key);
   }
}
