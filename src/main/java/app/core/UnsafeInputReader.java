/*
 * Reads primitives and primitive arrays straight out of the input buffer with sun.misc.Unsafe, in
 * the machine's native byte order, instead of the base class's encoding. Each single read first
 * calls ensureAvailable for its width, then reads at position and advances it. Array reads go
 * through copyFromMemory, which refills the buffer in chunks. Safe mode sends the variable-length
 * methods back to the base class; otherwise they read fixed-width values, so the data must have
 * been written with the same layout.
 */
package app.core;

import com.esotericsoftware.kryo.KryoException;

import java.io.InputStream;

import sun.misc.Unsafe;

public final class UnsafeInputReader extends BufferedInputBase {
    private boolean safeMode = false;

    /**
     * Copies length bytes into dest starting at ofs + destOfs. It first copies whatever is already
     * buffered, then chunks of at most chunkSize, each refilled by ensureAvailable. For example,
     * 12 bytes with 5 buffered and a chunk size of 4096 copy 5, refill, then copy 7.
     */
    private final void copyFromMemory(Object dest, long ofs, long destOfs, int length) {
        // With nothing buffered, this first copy moves zero bytes and the loop goes straight to a
        // refill.
        int copyLen = Math.min(this.limit - this.position, length);
        do {
            Unsafe unsafe = UnsafeAccess.getUnsafe();
            unsafe.copyMemory(this.buffer, UnsafeAccess.byteBaseOffset + ((long) this.position), dest, ofs + destOfs, (long) copyLen);
            this.position += copyLen;
            destOfs += (long) copyLen;
            length -= copyLen;
            if (length == 0) {
                return;
            }
            copyLen = Math.min(length, this.chunkSize);
            ensureAvailable(copyLen);
        } while (true);
    }

    @Override
    public final char[] readChars(int length) {
        char[] result = new char[length];
        // Lengths here are in bytes and each char is 2 bytes, so 10 chars copy 20 bytes from the
        // buffer.
        copyFromMemory(result, UnsafeAccess.charBaseOffset, 0, length << 1);
        return result;
    }

    @Override
    public double readDouble() {
        double value;
        // Unsafe.getDouble does no bounds check, so the 8 bytes must already be buffered at
        // position before the read.
        ensureAvailable(8);
        value = UnsafeAccess.getUnsafe().getDouble(this.buffer, UnsafeAccess.byteBaseOffset + ((long) this.position));
        this.position += 8;
        return value;
    }

    @Override
    public final double[] readDoubles(int length) {
        double[] result = new double[length];
        copyFromMemory(result, UnsafeAccess.doubleBaseOffset, 0, length << 3);
        return result;
    }

    @Override
    public float readFloat() {
        float value;
        ensureAvailable(4);
        value = UnsafeAccess.getUnsafe().getFloat(this.buffer, UnsafeAccess.byteBaseOffset + ((long) this.position));
        this.position += 4;
        return value;
    }

    @Override
    public final float[] readFloats(int length) {
        float[] result = new float[length];
        copyFromMemory(result, UnsafeAccess.floatBaseOffset, 0, length << 2);
        return result;
    }

    @Override
    public int readInt() {
        int value;
        ensureAvailable(4);
        value = UnsafeAccess.getUnsafe().getInt(this.buffer, UnsafeAccess.byteBaseOffset + ((long) this.position));
        this.position += 4;
        return value;
    }

    @Override
    public int readVarInt(boolean z) {
        // Outside safe mode the flag is ignored and exactly 4 bytes are read, so the data must
        // have been written as fixed 4-byte ints.
        if (this.safeMode) {
            return super.readVarInt(z);
        }
        return readInt();
    }

    @Override
    public final int[] readInts(int length) {
        int[] result = new int[length];
        copyFromMemory(result, UnsafeAccess.intBaseOffset, 0, length << 2);
        return result;
    }

    @Override
    public final int[] readVarInts(int length, boolean optimizePositive) {
        if (this.safeMode) {
            return super.readVarInts(length, optimizePositive);
        }
        int[] result = new int[length];
        // Same fixed layout as readInts, so 3 values take 12 bytes.
        copyFromMemory(result, UnsafeAccess.intBaseOffset, 0, length << 2);
        return result;
    }

    @Override
    public long readLong() {
        long value;
        ensureAvailable(8);
        value = UnsafeAccess.getUnsafe().getLong(this.buffer, UnsafeAccess.byteBaseOffset + ((long) this.position));
        this.position += 8;
        return value;
    }

    @Override
    public long readVarLong(boolean z) {
        if (this.safeMode) {
            return super.readVarLong(z);
        }
        // Outside safe mode this reads a fixed 8 bytes, whatever the flag says.
        return readLong();
    }

    @Override
    public final long[] readLongs(int length) {
        long[] result = new long[length];
        copyFromMemory(result, UnsafeAccess.longBaseOffset, 0, length << 3);
        return result;
    }

    @Override
    public final long[] readVarLongs(int length, boolean optimizePositive) {
        if (this.safeMode) {
            return super.readVarLongs(length, optimizePositive);
        }
        long[] result = new long[length];
        copyFromMemory(result, UnsafeAccess.longBaseOffset, 0, length << 3);
        return result;
    }

    @Override
    public short readShort() {
        short value;
        ensureAvailable(2);
        value = UnsafeAccess.getUnsafe().getShort(this.buffer, UnsafeAccess.byteBaseOffset + ((long) this.position));
        this.position += 2;
        return value;
    }

    @Override
    public final short[] readShorts(int length) {
        short[] result = new short[length];
        copyFromMemory(result, UnsafeAccess.shortBaseOffset, 0, length << 1);
        return result;
    }

    public boolean isSafeMode() {
        return this.safeMode;
    }

    /**
     * elementSize is used as the destination offset from the start of obj, with zero as the base,
     * and count as the number of bytes, narrowed to int.
     */
    public final void readArray(Object obj, long elementSize, long count) {
        if (obj.getClass().isArray()) {
            copyFromMemory(obj, 0, elementSize, (int) count);
            return;
        }
        // Anything other than an array is rejected with KryoException before any bytes are
        // consumed.
        throw new KryoException("Only bulk reads of arrays is supported");
    }

    /**
     * Can be switched at any time; only the variable-length reads check it.
     */
    public void setSafeMode(boolean safeMode) {
        this.safeMode = safeMode;
    }

    public UnsafeInputReader() {
    }

    public UnsafeInputReader(int bufferSize) {
        super(bufferSize);
    }

    public UnsafeInputReader(InputStream inputStream) {
        super(inputStream);
    }

    public UnsafeInputReader(InputStream inputStream, int bufferSize) {
        super(inputStream, bufferSize);
    }

    public UnsafeInputReader(byte[] buffer) {
        super(buffer);
    }

    public UnsafeInputReader(byte[] buffer, int offset, int count) {
        super(buffer, offset, count);
    }
}
