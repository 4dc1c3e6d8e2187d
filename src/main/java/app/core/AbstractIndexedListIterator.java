/*
 * Base for list iterators over a fixed number of indexed elements, where a subclass only supplies
 * get(index). The cursor sits between elements, so next() reads at position and then advances, and
 * previous() steps back first and then reads. The iterator is read-only: it adds no add, set or
 * remove of its own.
 */
package app.core;

import java.util.NoSuchElementException;

public abstract class AbstractIndexedListIterator implements java.util.ListIterator {
    /**
     * Element count, fixed at construction; the cursor can never move past it.
     */
    public final int size;
    /**
     * Cursor in the range 0 to size inclusive: the index that next() would return.
     */
    public int position;

    public AbstractIndexedListIterator(int size, int position) {
        // position may equal size, e.g. size 3 with position 3 starts at the end, where only
        // previous() can move.
        if (position < 0 || position > size) throw new IndexOutOfBoundsException("index: " + position + ", size: " + size);
        this.size = size;
        this.position = position;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int index = this.position;
            this.position = index + 1;
            return get(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int index = this.position - 1;
            this.position = index;
            return get(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // Returns -1 when the cursor is at the start.
        return this.position - 1;
    }

    /**
     * Called with an index already checked to lie in 0 to size-1 by next() or previous().
     */
    public abstract Object get(int index);
}
