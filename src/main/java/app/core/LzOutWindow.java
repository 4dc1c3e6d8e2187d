/*
 * Circular output window for LZ decoding. Bytes are either put one at a time or copied from
 * earlier positions in the window, and they are written to the stream whenever the write position
 * reaches the end. flushPos marks the first byte not yet written. init must run before bytes are
 * added. setStream flushes to the old stream before switching.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public class LzOutWindow {
    byte[] buffer;
    int pos;
    int windowSize = 0;
    int flushPos;
    OutputStream stream;

    public void copyMatch(int distance, int len ) throws IOException {
        // Distance 0 means the previous byte. For example, with pos 2, distance 4 and window 8,
        // the source is 2 - 4 - 1 = -3, which wraps to 5.
        int pos = this.pos - distance - 1;
        if (pos < 0) {
            pos += windowSize;
        }
        for (; len != 0; len--) {
            // Wraps the source index separately, since the copy source can run past the end of the
            // window.
            if (pos >= windowSize) {
                pos = 0;
            }
            buffer[this.pos++] = buffer[pos++];
            // Flushing at the end of the window also resets pos to 0, so writing continues at the
            // start.
            if (this.pos >= windowSize) {
                flush();
            }
        }
    }

    public void init(int windowSize) {
        // Reuses the existing buffer when the size has not changed. Its old bytes stay in place,
        // but positions restart at 0.
        if (buffer == null || this.windowSize != windowSize) {
            buffer = new byte[windowSize];
        }
        this.windowSize = windowSize;
        pos = 0;
        flushPos = 0;
    }
    public void flush() throws IOException {
        int size = pos - flushPos;
        // Returns early when there is nothing to write, so no stream is needed at that point.
        if (size == 0) {
            return;
        }
        stream.write(buffer, flushPos, size);
        // Wraps only after a full window has been written. A partial flush leaves pos where it is.
        if (pos >= windowSize) {
            pos = 0;
        }
        flushPos = pos;
    }
    public byte getByte(int distance) {
        int pos = this.pos - distance - 1;
        if (pos < 0) {
            pos += windowSize;
        }
        return buffer[pos];
    }

    public void resetPositions(boolean b) {
        // Passing true keeps the positions. Passing false restarts both positions at 0 without
        // clearing the buffer.
        if (!b) {
            this.flushPos = 0;
            this.pos = 0;
        }
    }

    public void putByte(byte b) throws IOException {
        buffer[pos++] = b;
        if (pos >= windowSize) {
            flush();
        }
    }

    public void releaseStream() throws IOException {
        flush();
        stream = null;
    }

    public void setStream(OutputStream stream) throws IOException {
        releaseStream();
        this.stream=stream;
    }
}
