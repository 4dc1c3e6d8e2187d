/*
 * Matches an int when BitMasks.getBit returns a nonzero value for it; INSTANCE is one shared,
 * stateless matcher.
 */
package app.core;

public final class BitMaskFilter implements IntMatcher
{
    public static final IntMatcher INSTANCE = new BitMaskFilter();

    @Override // app.core.IntMatcher
    public final boolean matches(int i) {
        return BitMasks.getBit(i) != 0;
    }
}
