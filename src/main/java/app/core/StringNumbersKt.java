/*
 * Parses a string as a long in a given radix, returning null instead of throwing for empty input,
 * a lone sign, a non-digit or a value outside the long range; parseLong fixes the radix at 10.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class StringNumbersKt extends BaseDataStore {
    public static Long parseLong(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return parseLongRadix(str, 10);
    }

    public static final Long parseLongRadix(String str, int radix) {
        long value;
        Intrinsics.checkNotNullParameter(str, "<this>");
        kotlin.text.CharsKt.checkRadix(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int index = 0;
        char firstChar = str.charAt(0);
        int firstCompare = Intrinsics.compare(firstChar, 48);
        boolean positive = true;
        long limit = -9223372036854775807L;
        // Only a first character below '0' is treated as a sign: '-' widens the limit to
        // Long.MIN_VALUE, '+' keeps it at minus Long.MAX_VALUE, and any other such character
        // returns null.
        if (firstCompare < 0) {
            if (length == 1) {
                return null;
            }
            index = 1;
            if (firstChar == '-') {
                limit = Long.MIN_VALUE;
                positive = false;
            } else if (firstChar != '+') {
                return null;
            }
        }
        // The number is accumulated as a negative value so that Long.MIN_VALUE can be parsed
        long limitBeforeMultiply = -256204778801521550L;
        long result = 0;
        while (index < length) {
            int digit = kotlin.text.CharsKt.digitOf(str.charAt(index), radix);
            if (digit < 0) {
                return null;
            }
            // The constant is a quick first bound; the first time result drops below it, the exact
            // limit divided by radix is computed, and dropping below that exact bound returns
            // null.
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -256204778801521550L) {
                    return null;
                }
                limitBeforeMultiply = limit / ((long) radix);
                if (result < limitBeforeMultiply) {
                    return null;
                }
            }
            long multiplied = result * ((long) radix);
            long digitValue = digit;
            // Checked before subtracting so result never wraps: "-5" gives 0 minus 5 = -5, while
            // "9223372036854775808" fails here because the positive limit is one above
            // Long.MIN_VALUE.
            if (multiplied < limit + digitValue) {
                return null;
            }
            result = multiplied - digitValue;
            index++;
        }
        // Negating is safe because the positive limit keeps result at or above minus
        // Long.MAX_VALUE.
        if (positive) {
            value = -result;
        } else {
            value = result;
        }
        return Long.valueOf(value);
    }
}
