/*
 * Contract for a pausable audio output with adjustable volume. It takes sample data written from
 * short or float arrays, reports whether it is mono and its buffer size, and releases its
 * resources through dispose.
 */
package app.core;

public abstract interface AudioStream extends com.badlogic.gdx.utils.Disposable
{
  public abstract void setVolume(float paramFloat);

  public abstract void pause();

  public abstract void resume();

  public abstract boolean isMono();

  public abstract int getBufferSize();

  public abstract void writeShortSamples(short[] paramArrayOfShort, int paramInt1, int paramInt2);

  public abstract void writeFloatSamples(float[] paramArrayOfFloat, int paramInt1, int paramInt2);

  @Override
  public abstract void dispose();
}
