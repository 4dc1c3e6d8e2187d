/*
 * Models an integer progression from start towards end in steps of step, and is iterated through
 * IntRangeIterator. The constructor rejects a step of zero or Integer.MIN_VALUE, and stores as end
 * the value returned by ProgressionUtil.progressionLast. Two ranges are equal when both are empty,
 * or when start, end and step all match, and hashCode keeps to the same rule. toString prints
 * "a..b step s" for an ascending step and "a downTo b step s" for a descending one.
 */
package app.core;

public class Range implements Iterable
{
    public static final Companion companion = new Companion(null);
    public final int start;
    public final int end;
    public final int step;

    public Range(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // MIN_VALUE is refused because toString negates a negative step, and -Integer.MIN_VALUE
        // overflows back to itself.
        if (step != Integer.MIN_VALUE) {
            this.start = start;
            this.end = ProgressionUtil.progressionLast(start, end, step);
            this.step = step;
            return;
        }
        throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
    }

    public final int getStart() {
        return this.start;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Range) && ((isEmpty() && ((Range) obj).isEmpty()) || (this.start == ((Range) obj).start && this.end == ((Range) obj).end && this.step == ((Range) obj).step));
    }

    public final int getEnd() {
        return this.end;
    }

    public final int getStep() {
        return this.step;
    }

    /**
     * Every empty range hashes to -1, so ranges that equals treats as equal always share a hash.
     */
    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (((this.start * 31) + this.end) * 31) + this.step;
    }

    /**
     * A positive step is empty when start > end, and a negative step is empty when start < end.
     * For example, (5, 1, 1) is empty, while (5, 1, -1) is not.
     */
    public boolean isEmpty() {
        int i = this.step;
        return i > 0 ? this.start > this.end : this.start < this.end;
    }

    @Override
    public kotlin.collections.IntIterator iterator() {
        return new IntRangeIterator(this.start, this.end, this.step);
    }

    @Override
    public String toString() {
        StringBuilder sb;
        String str;
        int i;
        if (this.step > 0) {
            sb = new StringBuilder();
            sb.append(this.start);
            sb.append("..");
            sb.append(this.end);
            sb.append(" step ");
            i = this.step;
        } else {
            sb = new StringBuilder();
            sb.append(this.start);
            sb.append(" downTo ");
            sb.append(this.end);
            sb.append(" step ");
            i = -this.step;
        }
        sb.append(i);
        str = sb.toString();
        return str;
    }

    /**
     * Static factory holder whose fromClosedRange only forwards to the constructor, so it applies
     * the same checks.
     */
    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final Range fromClosedRange(int rangeStart, int rangeEnd, int step) {
            return new Range(rangeStart, rangeEnd, step);
        }

        public Companion() {
        }
    }
}
