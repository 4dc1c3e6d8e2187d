/*
 * Combines PlatformServices and ModelResource into one audio and asset source, adding pause,
 * resume and a listener, and redeclares the inherited factory, support-query and dispose methods.
 */
package app.core;

public interface AssetSource extends PlatformServices, ModelResource {
    void pause();

    void resume();

    void setListener(AudioListener listener);

    @Override
    void dispose();

    @Override
    AudioCapture createAudioRecorder(int value, boolean flag);

    @Override
    AudioStream createAudioSource(int value, boolean flag);

    @Override
    boolean isSupported(String name);

    @Override
    String[] getSupportedNames();

    @Override
    SoundAsset createTexture(FileHandle file);

    @Override
    SoundEffect createRenderer(FileHandle file);
}
