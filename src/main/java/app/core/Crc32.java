/*
 * Keeps a running 32-bit checksum, folding bytes in one at a time through a 256-entry table that
 * the static block builds once. The state starts at all ones, and getValue returns its bitwise
 * complement, so input can be split across any number of update calls.
 */
package app.core;

public class Crc32 {

    int crc = 0xffffffff;

    public int getValue() {
        return ~crc;
    }

    public void reset() {
        this.crc = 0xffffffff;
    }

    public void update(byte[] buffer) {
        int len = buffer.length;
        for (int i = 0; i < len; i++) {
            // Only the low 8 bits of crc ^ byte index the table; the & 0xff also drops the sign
            // extension of negative bytes.
            crc = (crc >>> 8) ^ crcTable[(crc ^ buffer[i]) & 0xff];
        }
    }

    public void updateRange(byte[] buffer, int offset, int length) {
        for (int i = 0; i < length; i++) {
            crc = (crc >>> 8) ^ crcTable[(crc ^ buffer[offset + i]) & 0xff];
        }
    }

    public void updateByte(int b) {
        crc = (crc >>> 8) ^ crcTable[(crc ^ b) & 0xff];
    }

    public static int[] crcTable;

    static {
        // Initialise the table
        crcTable = new int[256];
        int i2;
        for (int i = 0; i < 256; i++) {
            i2 = i;
            for (int j = 0; j < 8; j++) {
                boolean lowBit = (i2 & 0x1) == 1;
                i2 = i2 >>> 1;
                if (lowBit) {
                    i2 = i2 ^ 0xedb88320;
                }
            }
            crcTable[i] = i2;
        }
    }
}
