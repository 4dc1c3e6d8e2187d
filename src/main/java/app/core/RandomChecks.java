/*
 * Range checks and bit helpers; each checkRange method throws IllegalArgumentException unless
 * until is strictly greater than from, so checkRangeInt(5, 5) fails with "Random range is empty:
 * [5, 5).".
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class RandomChecks {

    public static final String rangeErrorMessage(Object from, Object until) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(until, "until");
        StringBuilder sb = new StringBuilder();
        sb.append("Random range is empty: [");
        sb.append(from);
        sb.append(", ");
        sb.append(until);
        sb.append(").");
        return sb.toString();
    }

    public static final void checkRangeDouble(double from, double until) {
        if (!(until > from)) {
            String s = rangeErrorMessage(from, until);
            throw new IllegalArgumentException(s.toString());
        }
    }

    public static final void checkRangeInt(int from, int until) {
        if (!(until > from)) {
            String s = rangeErrorMessage(from, until);
            throw new IllegalArgumentException(s.toString());
        }
    }

    public static final void checkRangeLong(long from, long until) {
        if (!(until > from)) {
            String s = rangeErrorMessage(from, until);
            throw new IllegalArgumentException(s.toString());
        }
    }

    // Returns the top bitCount bits of the value, or 0 when bitCount is 0.
    public static final int takeUpperBits(int $this$takeUpperBits, int bitCount) {
        // The mask -bitCount >> 31 is all ones for bitCount 1 to 32 but 0 for bitCount 0, where a
        // shift by 32 would keep the whole value; 0xF0000000 with bitCount 4 gives 15.
        int bits = $this$takeUpperBits >>> 32 - bitCount & -bitCount >> 31;
        return bits;
    }

    public static final int floorLog2(int $this$floorLog2) {
        // Index of the highest set bit: 8 and 9 both give 3, 0 gives -1 and negative values give
        // 31.
        int log = 31 - Integer.numberOfLeadingZeros($this$floorLog2);
        return log;
    }
}
