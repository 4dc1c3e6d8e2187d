/*
 * Contract for a disposable index buffer backed by a ShortBuffer, covering binding, whole or
 * ranged index updates, invalidation and index or vertex counts.
 */
package app.core;

import java.nio.ShortBuffer;

public interface ShortBufferHandle
extends com.badlogic.gdx.utils.Disposable {
    public void unbind();

    public int getNumVertices();

    public ShortBuffer getBuffer(boolean forWriting);

    @Override
    public void dispose();

    @Deprecated
    public ShortBuffer getVertices();

    public void setBuffer(ShortBuffer indices);

    public void invalidate();

    public int getNumIndices();

    public void setIndices(short[] indices, int offset, int count);

    public void updateIndices(int targetOffset, short[] indices, int offset, int count);

    public void bind();
}
