/*
 * Assigns textures to a window of GL texture units, from offset to offset + capacity − 1, in
 * round-robin or least-recently-used order. It returns the absolute unit each texture ends up on.
 * bindSlot chooses the slot through the mode's method, which binds only on a miss. It then counts
 * a reuse or a new bind and applies the descriptor's wrap and filter settings.
 */
package app.core;

import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.nio.IntBuffer;

public final class TextureBinder implements TextureBindingStrategy {
  public static final int MODE_ROUND_ROBIN = 0;
  public static final int MODE_LRU = 1;
  public static final int MAX_UNITS = 32;

  private final int mode;
  private final int offset;
  private final int capacity;
  private final com.badlogic.gdx.graphics.a_2[] textures;
  private final TextureDescriptor scratch = new TextureDescriptor<>();

  private int[] recentOrder;
  private int reuseCount = 0;
  private int bindCount = 0;
  private boolean reused;
  private int nextIndex = 0;

  public TextureBinder(final int mode) {
    this(mode, 0);
  }

  public TextureBinder(final int mode, final int offset) {
    this(mode, offset, -1);
  }

  public TextureBinder(final int mode, final int offset, int capacity) {
    // Example: with 16 units reported and offset 2, a negative capacity becomes 14; a range past
    // the reported limit (capped at 32) throws.
    final int max = Math.min(queryMaxTextureUnits(), MAX_UNITS);
    if (capacity < 0) capacity = max - offset;
    if (offset < 0 || capacity < 0 || (offset + capacity) > max)
      throw new GdxRuntimeException("Illegal arguments");
    this.mode = mode;
    this.offset = offset;
    this.capacity = capacity;
    textures = new com.badlogic.gdx.graphics.a_2[capacity];
    // Only LRU mode keeps an order array, which holds slot indices from most to least recently
    // used.
    recentOrder = (mode == MODE_LRU) ? new int[capacity] : null;
  }

  private final int bindLeastRecent(final com.badlogic.gdx.graphics.a_2 texture) {
    int result = capacity;
    int i = 0;
    // The scan stops at the slot already holding the texture or at the first empty slot. If
    // neither is found, i reaches capacity and is pulled back to the last, least recent entry.
    while (i < capacity) {
      result = recentOrder[i];
      if (textures[result] == texture) {
        reused = true;
        break;
      }
      if (textures[result] == null) break;
      i++;
    }
    if (i >= capacity) i = capacity - 1;
    result = recentOrder[i];
    // Moves the chosen slot to the front: order [2,0,1] with the texture in slot 0 becomes
    // [0,2,1].
    for (; i > 0; i--) recentOrder[i] = recentOrder[i - 1];
    recentOrder[0] = result;
    if (!reused) {
      textures[result] = texture;
      texture.f(offset + result);
    }
    return result;
  }

  private final int bindRoundRobin(final com.badlogic.gdx.graphics.a_2 texture) {
    int idx;
    for (int i = 0; i < capacity; i++) {
      idx = (nextIndex + i) % capacity;
      if (textures[idx] == texture) {
        reused = true;
        return idx;
      }
    }
    // A miss advances nextIndex before storing, so with capacity 4 and nextIndex 3 the new texture
    // goes to slot 0.
    nextIndex = (nextIndex + 1) % capacity;
    textures[nextIndex] = texture;
    texture.f(offset + nextIndex);
    return nextIndex;
  }

  private final int bindSlot(final TextureDescriptor descriptor, final boolean rebind) {
    final com.badlogic.gdx.graphics.a_2 texture = descriptor.texture;
    reused = false;
    final int result;
    switch (mode) {
      case MODE_ROUND_ROBIN:
        result = offset + bindRoundRobin(texture);
        break;
      case MODE_LRU:
        result = offset + bindLeastRecent(texture);
        break;
      default:
        return (-1);
    }
    // On a reuse the unit is only made active again, or rebound when rebind is set; both public
    // entry points pass false.
    if (reused) {
      reuseCount++;
      if (rebind) texture.f(result);
      // 33984 is GL_TEXTURE0
      else Platform.gl.e0(33984 + result);
    } else bindCount++;
    texture.u1(descriptor.uWrap, descriptor.vWrap);
    texture.j1(descriptor.minFilter, descriptor.magFilter);
    return result;
  }

  private static int queryMaxTextureUnits() {
    final IntBuffer buffer = BufferUtils.G(16);
    // 34930 is GL_MAX_TEXTURE_IMAGE_UNITS
    Platform.gl.u1(34930, buffer);
    return buffer.get(0);
  }

  @Override
  public void beginBinding() {
    // 33984 is GL_TEXTURE0
    Platform.gl.e0(33984);
  }

  @Override
  public void unbindAll() {
    for (int i = 0; i < capacity; i++) {
      textures[i] = null;
      // Resets the order to 0..capacity−1, which makes slot 0 the first LRU candidate.
      if (recentOrder != null) recentOrder[i] = i;
    }
  }

  @Override
  public final int getBindCount() {
    return bindCount;
  }

  @Override
  public final void resetCounts() {
    reuseCount = 0;
    bindCount = 0;
  }

  @Override
  public final int bindTexture(final com.badlogic.gdx.graphics.a_2 texture) {
    // Reuses one scratch descriptor with null wrap and filter values instead of allocating one per
    // call.
    scratch.set(texture, null, null, null, null);
    return bindSlot(scratch, false);
  }

  @Override
  public final int bindDescriptor(final TextureDescriptor descriptor) {
    return bindSlot(descriptor, false);
  }

  @Override
  public final int getReuseCount() {
    return reuseCount;
  }
}
