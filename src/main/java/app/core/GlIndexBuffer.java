/*
 * Keeps 16-bit indices in a native byte buffer, with a ShortBuffer view over the same memory, and
 * mirrors them into a GL buffer object. Writers mark the data dirty, and bind uploads dirty data
 * and sets the bound flag. While bound, every setIndices, setBuffer or updateIndices call uploads
 * at once and clears dirty. unbind clears the bound flag, invalidate takes a fresh handle and
 * forces the next bind to upload, and dispose deletes the handle so a later bind throws.
 */
package app.core;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class GlIndexBuffer implements ShortBufferHandle {
    final ShortBuffer shortBuffer;
    final ByteBuffer byteBuffer;
    final boolean ownsBuffer;
    int handle;
    final int usage;
    boolean dirty = true;
    boolean bound = false;
    private final boolean empty;
    final boolean managed;

    public GlIndexBuffer(boolean isStatic, int maxIndices) {
        this.empty = maxIndices == 0;
        // A zero-index buffer still gets 2 bytes so the allocation is never zero-sized; maxIndices
        // 6 allocates 12 bytes.
        this.byteBuffer = BufferUtils.newUnsafeByteBuffer(this.empty ? 2 : maxIndices * 2);
        this.managed = true;
        this.shortBuffer = this.byteBuffer.asShortBuffer();
        this.ownsBuffer = true;
        // Both flips set the limit to 0, so a fresh buffer reports no indices and a first bind
        // uploads nothing.
        this.shortBuffer.flip();
        this.byteBuffer.flip();
        this.handle = Gdx.gl.glGenBuffer();
        this.usage = isStatic?35044:35048;
    }

    public GlIndexBuffer(boolean isStatic, ByteBuffer buffer) {
        this.bound = false;
        this.empty = buffer.limit() == 0;
        this.byteBuffer = buffer;
        this.managed = true;
        this.shortBuffer = buffer.asShortBuffer();
        // The caller keeps ownership, so dispose will not free this buffer; with no flip applied,
        // its remaining bytes decide the index count.
        this.ownsBuffer = false;
        this.handle = Gdx.gl.glGenBuffer();
        this.usage = isStatic?35044:35048;
    }

    public GlIndexBuffer(int maxIndices) {
        this(true, maxIndices);
    }

    @Override
    public int getNumIndices() {
        return this.empty?0:this.shortBuffer.limit();
    }

    @Override
    public int getNumVertices() {
        return this.empty?0:this.shortBuffer.limit();
    }

    @Override
    @Deprecated
    public ShortBuffer getVertices() {
        this.dirty = true;
        return this.shortBuffer;
    }

    @Override
    public ShortBuffer getBuffer(boolean forWriting) {
        // Reading never clears dirty; only a write request sets it.
        this.dirty |= forWriting;
        return this.shortBuffer;
    }

    @Override
    public void setIndices(short[] indices, int offset, int count) {
        this.dirty = true;
        this.shortBuffer.clear();
        this.shortBuffer.put(indices, offset, count);
        this.shortBuffer.flip();
        this.byteBuffer.position(0);
        // The byte limit follows the short count: a count of 6 gives a 12-byte upload.
        this.byteBuffer.limit(count << 1);
        if(this.bound) {
            Gdx.gl.glBufferData(34963, this.byteBuffer.limit(), this.byteBuffer, this.usage);
            this.dirty = false;
        }

    }

    @Override
    public void setBuffer(ShortBuffer buffer) {
        this.dirty = true;
        int pos = buffer.position();
        this.shortBuffer.clear();
        // Throws BufferOverflowException if the source has more remaining shorts than this buffer
        // can hold; the source's position is restored afterwards.
        this.shortBuffer.put(buffer);
        this.shortBuffer.flip();
        buffer.position(pos);
        this.byteBuffer.position(0);
        this.byteBuffer.limit(this.shortBuffer.limit() << 1);
        if(this.bound) {
            Gdx.gl.glBufferData(34963, this.byteBuffer.limit(), this.byteBuffer, this.usage);
            this.dirty = false;
        }

    }

    @Override
    public void updateIndices(int targetOffset, short[] indices, int sourceOffset, int count) {
        this.dirty = true;
        int pos = this.byteBuffer.position();
        // targetOffset counts indices, so it is doubled to a byte position: targetOffset 4 writes
        // from byte 8. Limits stay unchanged, so indices written past the current limit are not
        // uploaded.
        this.byteBuffer.position(targetOffset * 2);
        BufferUtils.copy(indices, sourceOffset, this.byteBuffer, count);
        this.byteBuffer.position(pos);
        this.shortBuffer.position(0);
        if(this.bound) {
            Gdx.gl.glBufferData(34963, this.byteBuffer.limit(), this.byteBuffer, this.usage);
            this.dirty = false;
        }

    }

    @Override
    public void bind() {
        if(this.handle == 0) {
            throw new GdxRuntimeException("No buffer allocated!");
        } else {
            Gdx.gl.glBindBuffer(34963, this.handle);
            if(this.dirty) {
                // The byte limit is reset from the short view's limit because the two views keep
                // separate positions and limits.
                this.byteBuffer.limit(this.shortBuffer.limit() * 2);
                Gdx.gl.glBufferData(34963, this.byteBuffer.limit(), this.byteBuffer, this.usage);
                this.dirty = false;
            }

            this.bound = true;
        }
    }

    @Override
    public void unbind() {
        Gdx.gl.glBindBuffer(34963, 0);
        this.bound = false;
    }

    @Override
    public void invalidate() {
        this.handle = Gdx.gl.glGenBuffer();
        this.dirty = true;
    }

    @Override
    public void dispose() {
        Gdx.gl.glBindBuffer(34963, 0);
        Gdx.gl.glDeleteBuffer(this.handle);
        this.handle = 0;
        if(this.ownsBuffer) {
            BufferUtils.disposeUnsafeByteBuffer(this.byteBuffer);
        }

    }
}
