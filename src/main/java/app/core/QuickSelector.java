/*
 * Finds the element of a given rank among the first length entries of an array by quickselect,
 * rearranging that array in place. select stores the array and comparator in fields, then
 * selectIndex picks a median-of-three pivot, partitions around it and recurses into the side that
 * holds the rank. Because of those stored fields an instance serves one call at a time.
 */
package app.core;

import java.util.Comparator;

public class QuickSelector<T> {

    private T[] items;
    private Comparator<? super T> comparator;

    /**
     * Returns whichever of first, middle and last holds the item lying between the other two.
     * Example with items 5, 1, 3: 5 > 1, 1 is not > 3, then 5 > 3, so last, holding 3, is chosen.
     */
    private int medianOfThree(int first, int last) {
        var a = this.items[first];

        var middle = (first + last) / 2;
        var b = this.items[middle];

        var c = this.items[last];

        if (this.comparator.compare(a, b) > 0) {
            if (this.comparator.compare(b, c) > 0) {
                return middle;
            }
            if (this.comparator.compare(a, c) > 0) {
                return last;
            }
            return first;
        }
        if (this.comparator.compare(a, c) > 0) {
            return first;
        }
        if (this.comparator.compare(b, c) > 0) {
            return last;
        }

        return middle;
    }

    /**
     * Lomuto scheme: the pivot is parked at last, smaller items are swapped to the front, and the
     * pivot is then swapped to storeIndex, its sorted position; items equal to it stay on its
     * right.
     */
    private int partition(int first, int last, int pivotIndex) {
        var pivot = this.items[pivotIndex];

        this.swap(last, pivotIndex);

        var storeIndex = first;

        for (var i = first; i < last; i++) {
            if (this.comparator.compare(items[i], pivot) < 0) {
                this.swap(storeIndex, i);
                storeIndex++;
            }
        }

        this.swap(last, storeIndex);

        return storeIndex;
    }

    /**
     * targetIndex counts from 1 within first..last, so p is the pivot's 1-based rank in that
     * range, and going right subtracts p to keep the rank relative. Example: range 0..4, pivot
     * lands at index 2, p = 3; target 4 recurses on 3..4 with target 1.
     */
    private int selectIndex(final int first, final int last, final int targetIndex) {
        if (first == last) {
            return first;
        }
        else {
            // Use median of three algorithm to find a good pivot candidate
            var pivotIndex = this.medianOfThree(first, last);

            // Partition the items around the pivot
            pivotIndex = this.partition(first, last, pivotIndex);

            // The pivot is in place
            final int p = pivotIndex - first + 1;

            if (p == targetIndex) {
                return pivotIndex;
            }
            else if (targetIndex < p) {
                return this.selectIndex(first, pivotIndex - 1, targetIndex);
            }
            else {
                return this.selectIndex(pivotIndex + 1, last, targetIndex - p);
            }
        }
    }

    private void swap(final int a, final int b) {
        final T swap = this.items[a];

        this.items[a] = this.items[b];
        this.items[b] = swap;
    }

    /**
     * Requires length of at least 1 and targetIndex from 1 to length, where 1 asks for the
     * smallest; the result is the array index where that item ends up.
     */
    public int select(final T[] items, final Comparator<T> comparator, final int targetIndex, final int length) {
        this.items = items;
        this.comparator = comparator;

        return this.selectIndex(0, length - 1, targetIndex);
    }

}
