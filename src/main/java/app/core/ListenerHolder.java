/*
 * Holds one mutable Listener that receives an asset manager, a string and a class per event.
 */
package app.core;

public class ListenerHolder<T> {
  public Listener listener;

  public interface Listener {
    void onEvent(com.badlogic.gdx.assets.AssetManager assetContext, String str, Class cls);
  }
}
