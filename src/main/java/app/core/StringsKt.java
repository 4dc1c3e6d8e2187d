/*
 * Kotlin-style string helpers for region and prefix matching with optional case folding.
 */
package app.core;

public abstract class StringsKt extends StringNumbersKt {
    public static final boolean regionMatchesWithCase(String $this$regionMatchesWithCase, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        return !ignoreCase ? $this$regionMatchesWithCase.regionMatches(thisOffset, other, otherOffset, length) : $this$regionMatchesWithCase.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static final boolean startsWithIgnoreCase(String $this$startsWithIgnoreCase, String prefix, boolean ignoreCase) {
        // With ignoreCase set, the prefix is compared as a region of prefix.length() characters
        // starting at offset 0 of both strings.
        return !ignoreCase ? $this$startsWithIgnoreCase.startsWith(prefix) : regionMatchesWithCase($this$startsWithIgnoreCase, 0, prefix, 0, prefix.length(), ignoreCase);
    }

    /**
     * Default-argument entry: when the 2 bit of mask is set, ignoreCase falls back to false
     * whatever was passed, so mask 2 with true still matches case-sensitively; handler is never
     * read.
     */
    public static boolean startsWithIgnoreCase$default(String string, String prefix, boolean ignoreCase, int mask, Object handler) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return startsWithIgnoreCase(string, prefix, ignoreCase);
    }
}
