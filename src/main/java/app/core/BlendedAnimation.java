/*
 * Particle module that gives each particle the value base + span × curve.scaleAt(t). fill seeds
 * new particles by sampling the curve's low and high ends into a two-float source channel, then
 * writes the value at t = 0. evaluate recomputes every live particle from those stored pairs and a
 * time read from the POSITION channel. initBuffers must run first, because both methods use the
 * three channels it adds.
 */
package app.core;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public abstract class BlendedAnimation extends ParticleModule {
  public ValueRange curve;
  ChannelArray.ChannelDescriptor bufferKey;
  ChannelArray.FloatChannel sourceBuffer;
  ChannelArray.FloatChannel timeBuffer;
  ChannelArray.FloatChannel outputBuffer;

  public BlendedAnimation() {
    curve = new ValueRange();
    curve.setHigh(1.0F);
  }

  /**
   * Copies the curve values, but bufferKey is the same descriptor reference, not a copy.
   */
  public BlendedAnimation(BlendedAnimation other) {
    this();
    copyStateFrom(other);
  }

  private void copyStateFrom(BlendedAnimation other) {
    curve.set(other.curve);
    bufferKey = other.bufferKey;
  }

  @Override
  public void fill(int targetBegin, int size) {
    int targetIndex;
    int sourceIndex;
    int targetEnd;
    float ax0;
    float ay0;
    targetIndex = targetBegin * outputBuffer.stride;
    sourceIndex = targetBegin * sourceBuffer.stride;
    targetEnd = targetIndex + size * outputBuffer.stride;
    // Non-relative mode stores high minus low as the span, so with low 2 and high 5 a particle
    // goes from 2 at scale 0 to 5 at scale 1. Relative mode stores high itself as the span and
    // would reach 7.
    if (!curve.isRelative()) {
      while (targetIndex < targetEnd) {
        ax0 = curve.sampleLow();
        ay0 = curve.sampleHigh() - ax0;
        sourceBuffer.data[sourceIndex] = ax0;
        sourceBuffer.data[sourceIndex + 1] = ay0;
        outputBuffer.data[targetIndex] = ax0 + ay0 * curve.scaleAt(0);
        targetIndex += outputBuffer.stride;
        sourceIndex += sourceBuffer.stride;
      }
    } else {
      while (targetIndex < targetEnd) {
        ax0 = curve.sampleLow();
        ay0 = curve.sampleHigh();
        sourceBuffer.data[sourceIndex] = ax0;
        sourceBuffer.data[sourceIndex + 1] = ay0;
        outputBuffer.data[targetIndex] = ax0 + ay0 * curve.scaleAt(0);
        targetIndex += outputBuffer.stride;
        sourceIndex += sourceBuffer.stride;
      }
    }
  }

  @Override
  public void initBuffers() {
    outputBuffer = (ChannelArray.FloatChannel) controller.particles.addChannel(bufferKey);
    ChannelArray.ChannelDescriptor key = VertexAttributes.POSITION_2D;
    // The POSITION_2D descriptor is given a fresh id from controller.channelIds before it is added
    // to the particles.
    key.id = controller.channelIds.next();
    sourceBuffer = (ChannelArray.FloatChannel) controller.particles.addChannel(key);
    timeBuffer = (ChannelArray.FloatChannel) controller.particles.addChannel(VertexAttributes.POSITION);
  }

  @Override
  public void writeJson(Json json) {
    json.writeValue("value", curve);
  }

  @Override
  public void evaluate() {
    int outIndex;
    int sourceIndex;
    int timeIndex;
    final int outEnd = controller.particles.size * outputBuffer.stride;
    sourceIndex = 0;
    // Offset 2 reads the third float of each POSITION entry as that particle's time.
    timeIndex = 2;
    for (outIndex = 0; outIndex < outEnd; ) {
      outputBuffer.data[outIndex] =
          sourceBuffer.data[sourceIndex]
              + (sourceBuffer.data[sourceIndex + 1] * curve.scaleAt(timeBuffer.data[timeIndex]));
      outIndex += outputBuffer.stride;
      sourceIndex += sourceBuffer.stride;
      timeIndex += timeBuffer.stride;
    }
  }

  @Override
  public void readJson(Json json, JsonValue jsonData) {
    curve = json.readValue("value", ValueRange.class, jsonData);
  }
}
