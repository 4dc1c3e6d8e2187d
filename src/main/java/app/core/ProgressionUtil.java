/*
 * Finds the last value that a stepped int progression reaches without passing end, using floorMod
 * so remainders stay non-negative.
 */
package app.core;

/**
 * Helpers for computing the last element of an int progression.
 */
public abstract class ProgressionUtil
{
    public static final int stepDistance(int a, int b, int c) {
        return floorMod(floorMod(a, c) - floorMod(b, c), c);
    }

    public static final int progressionLast(int i, int end, int step) {
        if (step > 0) {
            // For example, with i=0, end=10 and step=3: floorMod(10,3)=1 and floorMod(0,3)=0, so
            // the distance is 1 and the result is 9.
            return i >= end ? end : end - stepDistance(end, i, step);
        } else if (step < 0) {
            return i <= end ? end : end + stepDistance(i, end, -step);
        } else {
            // A zero step is rejected because the progression would never advance.
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    public static final int floorMod(int a, int b) {
        int r = a % b;
        return (r < 0) ? r + b : r;
    }
}
