package app.core;

import com.badlogic.gdx.utils.Array;

// ===== B-SPLINE INTERPOLATION LOGIC ===================================================//



public class SplinePath<T extends InterpolatableVector<T>> implements Path<T> {

	// ===== CUBIC B-SPLINE IMPLEMENTATION ==================================================//

	/** The constant 1/6 used by the B-Spline algorithms. */
	private static final float ONE_SIXTH = 1/6f;

	/**
	 * @return The {@link T} that defines a point in n-space along the B-spline path
	 *         for the specified {@code width} (a value between [0, 1] inclusive)
	 */
	public static <T extends InterpolatableVector<T>> T bSplineInterpolate (T output, float width, T[] points, int degree, boolean continuous, T v) {
		// Maps width in [0, 1] onto a segment index and local t. For example, 10 points, open,
		// degree 3 give n = 7, and width 0.5 gives seg 3.5, so segment 3 at t = 0.5.
		int n = points.length;
		if (!continuous) n -= degree; // An open spline has fewer segments than points
		int idx = 0;
		float seg = width * n;
		// Clamping to the last segment makes width 1 give t = 1 there instead of indexing past the
		// end.
		if (width >= 1) // (Inclusive bounds)
			idx = n - 1;
		else
			idx = (int)seg;
		return bSplineCubic(output, idx, seg - idx, points, degree, continuous, v);
	}

	/** The B-spline algorithm for degree 3 polynomial splines (cubic). */
	public static <T extends InterpolatableVector<T>> T bSplineCubic (T output, int i, float t, T[] p, int degree, boolean continuous, T v) {
		// Only cubic splines are supported; any other degree throws before anything is evaluated.
		if (degree != 3) throw new IllegalArgumentException();
		return bSplineBasis(output, i, t, p, continuous, v);
	}

	/**
	 * @return The {@link T} that defines a point in n-space along the B-spline path
	 *         for the specified {@code width} (a value between [0, 1] inclusive)
	 */
	public static <T extends InterpolatableVector<T>> T bSplineSegment (T output, float width, T[] points, boolean continuous, T v) {
		int n = points.length;
		if (!continuous) n -= 3; // An open spline has fewer segments than points
		int idx = 0;
		float seg = width * n;
		if (width >= 1) // (Inclusive bounds)
			idx = n - 1;
		else
			idx = (int)seg;
		return bSplineBasis(output, idx, seg - idx, points, continuous, v);
	}

	/**
	 * Calculates the point on the cubic B-spline segment at {@code t}.
	 * <p>
	 * B(t) = (1/6) * [(1−t)³ * P0 + (3t³ − 6t² + 4) * P1 + (−3t³ + 3t² + 3t + 1) *
	 * P2 + t³ * P3]
	 */
	public static <T extends InterpolatableVector<T>> T bSplineBasis (T output, int i, float t, T[] points, boolean continuous, T v) {
		// output and v must be different objects, and output must not be one of points, since
		// output is set first and v is reused for every term.
		int n = points.length;
		float t2 = t * t;
		float t3 = t2 * t;
		// With all four terms present the weights sum to 1; at t = 0 they are 1/6, 4/6, 1/6 and 0
		// for points i-1, i, i+1 and i+2.
		output.set(points[i]).scl((t3 * 3f - 6f * t2 + 4f) * ONE_SIXTH); // Four points define the segment
		// Closed splines wrap neighbour indices with the modulo; open splines drop a neighbour
		// that would fall outside the array.
		if (continuous || i > 0) output.add(v.set(points[(n + i - 1) % n]).scl((1f - t) * (1f - t) * (1f - t) * ONE_SIXTH));
		if (continuous || i < n - 1) output.add(v.set(points[(i + 1) % n]).scl((-3f * t3 + 3f * t2 + 3f * t + 1f) * ONE_SIXTH));
		if (continuous || i < n - 2) output.add(v.set(points[(i + 2) % n]).scl(t3 * ONE_SIXTH));
		return output;
	}

	/**
	 * @return The {@link T} that defines a point in n-space along the B-spline path
	 *         for the specified {@code width} (a value between [0, 1] inclusive)
	 */
	public static <T extends InterpolatableVector<T>> T bSplineSegmentAlt (T output, float width, T[] points, boolean continuous, T v) {
		int n = points.length;
		if (!continuous) n -= 3; // An open spline has fewer segments than points
		int idx = 0;
		float seg = width * n;
		if (width >= 1) // (Inclusive bounds)
			idx = n - 1;
		else
			idx = (int)seg;
		return bSplineBasis(output, idx, seg - idx, points, continuous, v);
	}

	/**
	 * Calculates the derivative of the cubic B-spline segment at {@code t}.
	 * <p>
	 * B'(t) = -0.5(1−t)² * P0 + (1.5t² − 2t) * P1 + (−1.5t² + t + 0.5) * P2 +
	 * 0.5t² * P3
	 */
	public static <T extends InterpolatableVector<T>> T catmullRomBasis (T output, int i, float t, T[] points, boolean continuous, T v) {
		// These weights are the t-derivatives of the bSplineBasis weights and sum to 0, so the
		// result is a tangent, not a position.
		int n = points.length;
		float t2 = t * t;
		// At t = 0 the weights reduce to -0.5, 0, 0.5 and 0, giving (P[i+1] - P[i-1]) / 2.
		output.set(points[i]).scl(1.5f * t2 - 2f * t);
		if (continuous || i > 0) output.add(v.set(points[(n + i - 1) % n]).scl(-1f * 0.5f * (1f - t) * (1f - t)));
		if (continuous || i < n - 1) output.add(v.set(points[(i + 1) % n]).scl(-3f * 0.5f * t2 + t + 0.5f));
		if (continuous || i < n - 2) output.add(v.set(points[(i + 2) % n]).scl(0.5f * t2));
		return output;
	}

	/**
	 * @return The derivative of the B-spline path for the specified {@code width}
	 *         (a value between [0, 1] inclusive)
	 */
	public static <T extends InterpolatableVector<T>> T catmullRomInterpolate (T output, float width, T[] points, int degree, boolean continuous, T v) {
		int n = points.length;
		if (!continuous) n -= degree; // An open spline has fewer segments than points
		int idx = 0;
		float seg = width * n;
		if (width >= 1) // (Inclusive bounds)
			idx = n - 1;
		else
			idx = (int)seg;
		return catmullRomCubic(output, idx, seg - idx, points, degree, continuous, v);
	}

	/** The derivative for degree 3 polynomial B-splines (cubic). */
	public static <T extends InterpolatableVector<T>> T catmullRomCubic (T output, int i, float t, T[] p, int degree, boolean continuous, T v) {
		if (degree != 3) throw new IllegalArgumentException();
		return catmullRomBasis(output, i, t, p, continuous, v);
	}

	// ===== REGULAR B-SPLINE UTIL IMPLEMENTATION ===========================================//

	public T[] points;
	public int offset;
	public boolean closed;
	public Array<T> nodes;
	public int count;
	/**
	 * Reused by approximateLength for every sample, so overlapping calls on one instance overwrite
	 * each other.
	 */
	private T current, previous;
	/**
	 * Passed as the temporary v to the basis functions, so its value changes on every evaluation.
	 */
	private T scratch;

	/**
	 * setPoints evaluates the nodes here, so with at least one node a degree other than 3 throws
	 * from the constructor.
	 */
	public SplinePath (T[] spline, int offset, boolean closed) {
		/**
		 * @param spline The control points over which the B-spline will travel.
		 * @param offset The degree of the B-spline; only 3 is supported.
		 * @param closed Whether the B-spline should terminate where it started. Makes the
		 *           spline loop.
		 */
		setPoints(spline, offset, closed);
	}

	/**
	 * Sums chord lengths between samples at widths i / (samples - 1); 5 samples use 0, 0.25, 0.5,
	 * 0.75 and 1.
	 */
	@Override
	public float approximateLength (int samples) {
		float length = 0;
		for (int i = 0; i < samples; i++) {
			previous.set(current);
			valueAt(current, (float)i / ((float)samples - 1f));
			if (i > 0) length += previous.dst(current); // (There is no previous sample at i == 0)
		}
		return length;
	}

	@Override
	public float approximate (T v) {
		return approximateSegment(v, nearestIndex(v));
	}

	/**
	 * Approximates the path position of {@code v} near node {@code i}. The segment
	 * from node {@code i} to the next node is used when the next node is closer to
	 * {@code v} than the previous one, else the segment from the previous node to
	 * node {@code i}.
	 *
	 * @param v input vector for which the approximation is calculated.
	 * @return the approximated position along the path, between 0 and 1.
	 */
	public float approximateSegment (T v, int i) {
		T smaller = nodes.get(i), larger = nodes.get(i > 0 ? i - 1 : count - 1); // node i and the previous node
		T larger_next = nodes.get((i + 1) % count); // the next node

		float smallerToV2 = v.dst2(larger);
		// If the next node is not closer to v than the previous one, the segment shifts back one
		// node, wrapping index 0 to count - 1.
		if (!(v.dst2(larger_next) < smallerToV2)) {
			if (i <= 0) i = count;
			i--;
			larger_next = smaller;
			smaller = larger;
		}

		float smallerToLarger2 = smaller.dst2(larger_next);
		float vToLarger2 = v.dst2(larger_next);
		float vToSmaller2 = v.dst2(smaller);
		float smallerToLarger = (float)Math.sqrt(smallerToLarger2);
		// The clamped term is the projection of v onto the segment divided by its length. For
		// example, v equidistant from both ends gives 0.5, and with i = 1 of 4 nodes the result is
		// 0.375.
		return (i + MathUtil.clamp((smallerToLarger - (vToLarger2 + smallerToLarger2 - vToSmaller2) / (2f * smallerToLarger)) / smallerToLarger, 0f, 1f)) / count;
	}

	/**
	 * Approximates the path position of a point, looking for the nearest node only
	 * within the given range of nodes.
	 *
	 * @param v     the point to be approximated
	 * @param start the starting index of the range in the node list to be
	 *              considered.
	 * @param count the number of nodes in the range to be considered.
	 * @return the approximated position along the path, between 0 and 1
	 */
	public float approximateInRange (T v, int start, int count) {
		return approximateSegment(v, nearestIndexInRange(v, start, count));
	}

	/**
	 * Evaluates through catmullRomAt, so it gives the derivative; valueAt gives
	 * positions with the same width mapping.
	 */
	@Override
	public T derivativeAt (T out, float width) {
		int idx = 0, n = count;
		float seg = width * n;
		if (width >= 1) // (Inclusive bounds)
			idx = n - 1;
		else
			idx = (int)seg;
		return catmullRomAt(out, idx, seg - idx);
	}

	public T catmullRomAt (T out, int i, float t) {
		return catmullRomCubic(out, closed ? i : i + (int)(offset * 0.5f), t, points, offset, closed, scratch); // open splines start half the degree in
	}

	@Override
	public float locate (T v) {
		return approximate(v);
	}

	/**
	 * Finds the index of the node which is closest to the input vector among all
	 * nodes.
	 *
	 * @param v the input vector for which the nearest index is to be found
	 * @return the index of the closest node in the current list of nodes.
	 */
	public int nearestIndex (T v) {
		return nearestIndexInRange(v, 0, count);
	}

	/**
	 * Calculates the index of the node in the specified span that is closest to the
	 * given vector.
	 *
	 * @param v     The vector to find the nearest node to
	 * @param start The initial index of the range where the search will begin; a
	 *              negative index is wrapped into range
	 * @param count The number of nodes to consider, starting from the start index.
	 *              Indices past the end of the nodes wrap around to the beginning
	 * @return The index of the nearest node in the given range
	 */
	public int nearestIndexInRange (T v, int start, int count) {
		// count here is the range length and this.count the node count. With 8 nodes, start -3 and
		// range 4 check nodes 5, 6, 7 and 0.
		while (start < 0)
			start = start + this.count;
		int nearest = start % this.count;
		float dst2 = v.dst2(nodes.get(nearest)); // position of first index
		for (int i = 1; i < count; i++) {
			int newStart = (start + i) % this.count;
			T t = nodes.get(newStart);
			float newDst2 = v.dst2(t);
			// Strict comparison keeps the earlier index on ties; a range count below 2 returns the
			// start node.
			if (newDst2 < dst2) {
				nearest = newStart;
				dst2 = newDst2; // set the shortest distance we find
			}
		}
		return nearest;
	}

	/**
	 * @param spline The control points over which the B-spline will travel
	 * @param offset The degree of the B-spline; only 3 is supported.
	 * @param closed Whether or not the B-spline should terminate where it started.
	 *           Makes the spline loop.
	 */
	public SplinePath setPoints (T[] spline, int offset, boolean closed) {
		// spline[0] is read, so the first call needs at least one point. Nodes are computed only
		// here, so moved control points need another setPoints call.
		if (scratch == null) scratch = spline[0].cpy();
		if (previous == null) previous = spline[0].cpy();
		if (current == null) current = spline[0].cpy();
		this.points = spline;
		this.offset = offset;
		this.closed = closed;
		int size = spline.length;
		// An open spline of 7 points with degree 3 has 4 segments and so 4 nodes.
		if (!closed) size -= offset;
		count = size;
		if (nodes == null)
			nodes = new Array<>(size);
		else {
			nodes.clear();
			nodes.ensureCapacity(count);
		}
		// Each node is the curve position at the start (t = 0) of its segment.
		for (int i = 0; i < count; i++)
			nodes.add(
				bSplineCubic(spline[0].cpy(), closed ? i : (int)(i + offset * 0.5f), 0f, spline, offset, closed, scratch)); // open splines start half the degree in
		return this;
	}

	/**
	 * @return The {@link T} that defines a point in n-space along the B-spline path
	 *         for the specified {@code width} (a value between [0, 1] inclusive)
	 */
	@Override
	public T valueAt (T v, float width) {
		// With 4 nodes, width 0.3 gives segment 1 at t = 0.2; width 1 lands on the end of the last
		// segment.
		int idx = 0, n = count;
		float seg = width * n;
		if (width >= 1) // (Inclusive bounds)
			idx = n - 1;
		else
			idx = (int)seg;
		return bSplineAt(v, idx, seg - idx);
	}

	/**
	 * Open splines shift the segment by (int)(offset * 0.5), which is 1 for degree 3, so segment 0
	 * still has a neighbour at i - 1.
	 */
	public T bSplineAt (T out, int i, float t) {
		return bSplineCubic(out, closed ? i : i + (int)(offset * 0.5f), t, points, offset, closed, scratch);
	}

	/**
	 * Leaves every field null; setPoints must run before any other method.
	 */
	public SplinePath () {
	}
}
