package app.core;

/**
 * Declares the platform's factory methods (createTexture, createAudioSource, createAudioRecorder,
 * createRenderer) and its queries for supported names and extensions.
 */
public interface PlatformServices {

     SoundAsset createTexture(FileHandle file);

     AudioStream createAudioSource(int sampleRate, boolean isMono);

     Recorder createAudioRecorder(int sampleRate, boolean isMono);

     Renderer createRenderer(FileHandle file);

     String[] getSupportedNames();

     boolean isSupported(String extension);

}
