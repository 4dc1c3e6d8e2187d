/*
 * Abstract holder pairing an AssetComponent handler with an AssetLoader callback.
 */
package app.core;

public abstract class Slot {
    public AssetComponent handler;
    public AssetLoader.Callback callback;
}
