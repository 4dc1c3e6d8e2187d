/*
 * Kryo Input whose variable-length reads are fixed-width reads instead. readVarInt and readVarLong
 * ignore the compressed flag and call readInt and readLong, so the bytes must hold plain
 * fixed-width ints and longs.
 */
package app.core;

import java.io.InputStream;

public final class BufferedBytes extends com.esotericsoftware.kryo.io.Input {

    public BufferedBytes() {
    }

    public BufferedBytes(int size) {
        super(size);
    }

    public BufferedBytes(InputStream inputStream) {
        super(inputStream);
    }

    public BufferedBytes(InputStream inputStream, int size) {
        super(inputStream, size);
    }

    public BufferedBytes(byte[] bytes) {
        super(bytes);
    }

    public BufferedBytes(byte[] bytes, int offset, int count) {
        super(bytes, offset, count);
    }

    @Override
    public final int readVarInt(boolean compressed) {
        return readInt();
    }

    @Override
    public final long readVarLong(boolean compressed) {
        return readLong();
    }
}
