/*
 * Wraps a byte array and keeps three counters for limit handling. popLimit returns the current
 * limit and sets it to 0. It also folds the retired byte count into bufferSizeAfterLimit: a
 * positive sum moves into that field and resets the count to 0, while a sum of zero or less resets
 * bufferSizeAfterLimit to 0 instead.
 */
package app.core;

public final class ByteArrayCodedInput extends ZigZag {
    public final byte[] buffer;
    public int currentLimit = Integer.MAX_VALUE;
    public int bufferSizeAfterLimit;
    public int totalBytesRetired;

    /**
     * Only the buffer is stored; offset, limit, flag and extra are not kept.
     */
    public ByteArrayCodedInput(byte[] buffer, int offset, int limit, boolean flag, Object extra) {
        super(null);
        this.buffer = buffer;
        this.totalBytesRetired = 0;
    }

    /**
     * Example: retired 5 and after-limit 3 leave after-limit 8 and retired 0.
     */
    public final int popLimit(int limit) {
        int oldLimit = this.currentLimit;
        this.currentLimit = 0;
        this.totalBytesRetired += this.bufferSizeAfterLimit;
        if (this.totalBytesRetired > 0) {
            this.bufferSizeAfterLimit = this.totalBytesRetired;
            this.totalBytesRetired -= this.totalBytesRetired;
        } else {
            this.bufferSizeAfterLimit = 0;
        }
        return oldLimit;
    }
}
