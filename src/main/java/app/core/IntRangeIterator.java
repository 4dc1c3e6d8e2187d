/*
 * Steps through integers from first to last by step, including last, for ascending or descending
 * progressions.
 */
package app.core;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends kotlin.collections.IntIterator {
    public final int step;
    public final int end;
    public boolean hasMore;
    public int next;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean z = true;
        // A zero or negative step counts as descending, so first below last gives an empty
        // iterator, as does a positive step with first above last. An empty iterator starts at
        // last.
        if (step <= 0 ? first < last : first > last) {
            z = false;
        }
        this.hasMore = z;
        this.next = !z ? last : first;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // last must be reachable from first in whole steps: 1 to 7 by 3 yields 1, 4 and 7, and the
        // next call throws.
        if (value == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = value + this.step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }
}
