/*
 * Iterator base whose final next delegates to nextElement and whose final remove always throws
 * UnsupportedOperationException.
 */
package app.core;

public abstract class UnmodifiableIterator implements ElementIterator {
    @Override
    public final Object next() {
        return nextElement();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
