/*
 * Exposes the bytes between a ByteBuffer's position and limit as an InputStream. Each read moves
 * the buffer's position forward.
 */
package app.core;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferInputStream extends InputStream {
    private ByteBuffer buffer;

    public ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Flipping a freshly allocated buffer sets its limit to 0, so the stream starts empty until
     * the caller fills and flips the buffer.
     */
    public ByteBufferInputStream(int i) {
        this(ByteBuffer.allocate(i));
        ((Buffer) buffer).flip();
    }

    /**
     * Leaves buffer null, so setBuffer must be called before any read.
     */
    public ByteBufferInputStream() {
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int read() {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Masks to 0-255 so that a stored byte of -1 is not mistaken for end of stream.
        return buffer.get() & 0xFF;
    }

    @Override
    public int read(byte[] bytes, int off, int len) {
        if (len == 0) {
            return 0;
        }
        // Returns -1 only when nothing is left and at least one byte was requested.
        int readLen = Math.min(buffer.remaining(), len);
        if (readLen == 0) {
            return -1;
        }
        buffer.get(bytes, off, readLen);
        return readLen;
    }

    @Override
    public int available() {
        return buffer.remaining();
    }
}
