/*
 * A stateless matcher that accepts exactly the integers 0 through 3, shared through INSTANCE.
 */
package app.core;

public final class ModeFilter implements IntMatcher {
    public static final IntMatcher INSTANCE = new ModeFilter();

    @Override
    public final boolean matches(int number) {
        return number == 0 || number == 1 || number == 2 || number == 3;
    }
}
