/*
 * Plays PCM audio through an Android AudioTrack in streaming 16-bit mode; the track is created and
 * started in the constructor. Float samples are clamped to the range -1 to 1 and scaled into a
 * reusable short buffer before writing, while short samples go straight to the track. Both write
 * paths loop until the track has taken every sample. dispose stops and releases the track, after
 * which it must not be used.
 */
package app.core;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

class AudioTrackOutput implements AudioStream {
  private final AudioTrack track;
  private short[] buffer = new short[1024];
  private final boolean mono;
  private final int sampleCapacity;

  public AudioTrackOutput(int sampleRate, boolean mono) {
    this.mono = mono;
    int channelMask = mono ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
    int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
    track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT,
      bufferSize, AudioTrack.MODE_STREAM);
    track.play();
    // getMinBufferSize returns bytes, and stereo halves it: 4096 bytes reports 4096 for mono and
    // 2048 for stereo.
    sampleCapacity = bufferSize / (mono ? 1 : 2);
  }

  @Override
  public void writeFloatSamples(float[] buffer, int offset, int length) {
    // Grows the scratch buffer to the source array's full length, so any slice of that array fits.
    if (this.buffer.length < buffer.length) {
      this.buffer = new short[buffer.length];
    }

    int maxIndex = offset + length;
    int arrayIndex = 0;
    for (int i = offset; i < maxIndex; i++, arrayIndex++) {
      float v = buffer[i];
      if (v > 1.0f) v = 1.0f;
      if (v < -1.0f) v = -1.0f;

      // Scaling by 32767 truncates toward zero, so 0.5 becomes 16383 and -1.0 becomes -32767.
      short samp = (short) (v * Short.MAX_VALUE);
      this.buffer[arrayIndex] = samp;
    }

    int offset1 = track.write(this.buffer, 0, length);
    // In stream mode AudioTrack.write may accept fewer samples than asked, so the rest is written
    // from where the last call stopped.
    while (offset1 != length) {
      offset1 += track.write(this.buffer, offset1, length - offset1);
    }
  }

  @Override
  public int getBufferSize() {
    return sampleCapacity;
  }

  @Override
  public boolean isMono() {
    return mono;
  }

  @Override
  public void setVolume(float gain) {
    track.setStereoVolume(gain, gain);
  }

  @Override
  public void dispose() {
    track.stop();
    track.release();
  }

  @Override
  public void writeShortSamples(final short[] samples, int offset, int numSamples) {
    int writeOffset = track.write(samples, offset, numSamples);
    while (writeOffset != numSamples) {
      writeOffset += track.write(samples, offset + writeOffset, numSamples - writeOffset);
    }
  }

  @Override
  public void pause() {
    // 3 and 2 are AudioTrack.PLAYSTATE_PLAYING and PLAYSTATE_PAUSED, so a second pause or resume
    // in a row does nothing.
    if (track.getPlayState() == 3) track.pause();
  }

  @Override
  public void resume() {
    if (track.getPlayState() == 2) track.play();
  }
}
