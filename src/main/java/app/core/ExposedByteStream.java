package app.core;

/**
 * Writes into an in-memory byte stream and gives access to its bytes.
 */

public class ExposedByteStream extends ByteArrayStreamBase {

    private final StreamHelpers.BufferStream buffer;

    public ExposedByteStream() {
        // Starts with a capacity of 32 bytes.
        this(32);
    }

    public ExposedByteStream(int size) {
        super(new StreamHelpers.BufferStream(size));
        // The cast holds because super received a BufferStream.
        buffer = (StreamHelpers.BufferStream) out;
    }

    public byte[] getBuffer() {
        return buffer.getBuffer();
    }

    public byte[] copyBytes() {
        return buffer.toByteArray();
    }
}
