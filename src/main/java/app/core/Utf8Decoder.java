/*
 * Static helpers that decode UTF-8 sequences of two, three or four signed bytes into chars at
 * out[pos]. They check the lead and continuation bytes and throw the exception from zzdc.zzc() on
 * an invalid sequence.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzdc;

public abstract class Utf8Decoder {

    /**
     * Continuation bytes are 0x80 to 0xBF, which are -128 to -65 as signed bytes, so anything
     * above -65 is not one.
     */
    public static boolean isNotTrailByte(byte b) {
        return b > -65;
    }

    public static boolean isAscii(byte b) {
        return b >= 0;
    }

    // the XOR constants cancel the sign-extended lead and trail marker bits
    public static void decode2Bytes(byte byte1, byte byte2, char[] out, int pos) throws zzdc {
        // Leads below -62 (0xC2) would encode overlong forms, so they are rejected.
        if (byte1 >= -62 && !isNotTrailByte(byte2)) {
            out[pos] = (char) (byte1 << 6 ^ 3968 ^ byte2);
        } else {
            throw zzdc.zzc();
        }
    }

    public static void decode3Bytes(byte byte1, byte byte2, byte byte3, char[] out, int pos) throws zzdc {
        // A 0xE0 lead needs a second byte of at least 0xA0, which rules out overlong forms. A 0xED
        // lead needs a second byte below 0xA0, which rules out surrogate code points.
        if (!isNotTrailByte(byte2) && (byte1 != -32 || byte2 >= -96) && (byte1 != -19 || byte2 < -96) && !isNotTrailByte(byte3)) {
            out[pos] = (char) (byte1 << 12 ^ -123008 ^ byte2 << 6 ^ byte3);
        } else {
            throw zzdc.zzc();
        }
    }

    public static void decode4Bytes(byte byte1, byte byte2, byte byte3, byte byte4, char[] out, int pos) throws zzdc {
        if (!isNotTrailByte(byte2) && !((byte2 + 112 + (byte1 << 28) >> 30) != 0) && !isNotTrailByte(byte3) && !isNotTrailByte(byte4)) {
            int codePoint = byte1 << 18 ^ 3678080 ^ byte2 << 12 ^ byte3 << 6 ^ byte4;
            // A code point above 0xFFFF is written as a high and a low surrogate at pos and pos +
            // 1, so out needs room for both.
            out[pos] = (char) ('\ud7c0' + (codePoint >>> 10));
            out[pos + 1] = (char) ('\udc00' + (codePoint & 1023));
        } else {
            throw zzdc.zzc();
        }
    }
}
