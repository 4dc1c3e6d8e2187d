package app.core;

/**
 * Triangulates polygons by clipping ears. Polygons with holes are not supported.
 */
public class EarClipTriangulator {
	private final ShortList polygonIndices = new ShortList();
	private final IntList links     = new IntList();
	private float[]    vertices;
	private short[]    indices;
	private int vertexCount;

	/**
	 * Working lists are reused by every call. The returned triangle list is the same object each
	 * time and is overwritten by the next call.
	 */
	private final ShortList triangleIndices = new ShortList();

	//vertex types
	private static final int REFLEX  =  1;
	private static final int REMOVED = -1;
	
	/**
	 * Triangulates the given {@link FloatList} vertices.
	 *
	 * @param polygon Must not be self-intersecting.
	 */
	public ShortList triangulatePolygon (final FloatList polygon) {
		return triangulateRange(polygon.data, 0, polygon.count);
	}

	/**
	 * Triangulates the given interleaved vertices.
	 *
	 * @param vertices Must not be self-intersecting.
	 */
	public ShortList triangulateVertices (final float[] vertices) {
		return triangulateRange(vertices, 0, vertices.length);
	}
	
	/**
	 * Triangulates {@code length} floats of the array, starting at {@code offset}.
	 *
	 * @param vertices float pairs representing 2D points. Must not be self-intersecting.
	 */
	public ShortList triangulateRange (final float[] vertices, final int offset, final int length) {	
		this.vertices = vertices;
		// Floats are x,y pairs. An odd length drops the last float, e.g. length 9 gives 4
		// vertices.
		this.vertexCount = length / 2;

		//initialize polygon vertex indices, ordered by the polygon's winding; these are clipped off as ears are found.
		final int offsetInVertexIndicesSpace = offset / 2;
		final ShortList vertexIndices = polygonIndices;
		vertexIndices.clear();
		vertexIndices.ensureCapacity(vertexCount);
		vertexIndices.size = vertexCount;
		short[] polygonVertexIndices = vertexIndices.data;
		indices = polygonVertexIndices;

		// Indices end up in clockwise order as judged by isClockwise. The other order is stored
		// reversed, e.g. 4 vertices become 3,2,1,0.
		if (GeometryHelper.isClockwise(vertices, offset, length)) {
			for (short i = 0; i < vertexCount; i++) {
				polygonVertexIndices[i] = (short)(offsetInVertexIndicesSpace + i);
			}
		} else {
			final int lastPolygonVertex = vertexCount - 1;
			for (int i = 0; i < vertexCount; i++) {
				polygonVertexIndices[i] = (short)(offsetInVertexIndicesSpace + lastPolygonVertex - i);
			}
		}

		//classify every vertex by the orientation of its corner
		final IntList vertexTypes = links;
		vertexTypes.clear();
		vertexTypes.ensureCapacity(vertexCount);
		// Each entry is the sign of its corner: 1 (REFLEX), 0 for collinear, or -1, the same value
		// as REMOVED. isEar never picks a -1 corner and skips 1 corners as blockers.
		for (int polygonIndex = 0; polygonIndex < vertexCount; polygonIndex++) {
			final int type = classifyVertex(polygonIndex);
			vertexTypes.add(type);
		}
		
		//clip ears, collecting the vertex indices of each clipped triangle
		final ShortList triangleIndices = this.triangleIndices;
		triangleIndices.clear();
		// n vertices yield n-2 triangles, e.g. 5 vertices give 9 indices; fewer than 3 give none.
		triangleIndices.ensureCapacity(Math.max(0, vertexCount - 2) * 3);
		clipEars();
		
		return triangleIndices;		
	}

	/**
	 * Sign of the cross product. For (0,0),(1,0),(0,1) the sum is 0*(1-0) + 1*(0-1) + 0*(0-0) =
	 * -1.
	 */
	private static int orientationSign(float ax, float ay, float bx, float by, float cx, float cy) {
		//sign of the signed area of triangle abc
		return (int) Math.signum(ax * (cy - by) + bx * (ay - cy) + cx * (by - ay));
	}

	private int classifyVertex (final int polygonIndex) {
		final short[] indices = this.indices;
		// Shifting left by 1 turns a vertex index into the float index of its x; y follows at +1.
		final int preceding = indices[prevIndex(polygonIndex)] << 1;
		final int thisIndex = indices[polygonIndex] << 1;
		final int following = indices[nextIndex(polygonIndex)] << 1;
		final float[] vertices = this.vertices;
	
		//orientation sign of the corner, 0 if collinear
		return orientationSign(vertices[preceding], vertices[preceding + 1], vertices[thisIndex], vertices[thisIndex + 1], vertices[following], vertices[following + 1]);
	}
	
	/**
	 * Returns the first ear in polygon order. If there is none, it falls back to a corner not
	 * typed -1, then to 0, so clipEars always removes a vertex and terminates.
	 */
	private int findEar () {
		//search ears to remove
		final int vertexCount = this.vertexCount;

		for (int polygonIndex = 0; polygonIndex < vertexCount; polygonIndex++) {
			if (isEar(polygonIndex)) {
				return polygonIndex;
			}
		}

		//no ear found: fall back to the first corner not typed REMOVED
		final int[] vertexTypes = links.data;

		for (int polygonIndex = 0; polygonIndex < vertexCount; polygonIndex++) {
			if (vertexTypes[polygonIndex] != REMOVED) return polygonIndex;
		}

		return 0;
	}

	private boolean isEar (final int ear) {
		final int[] vertexTypes = links.data;
		if(vertexTypes[ear] == REMOVED) return false;

		//if no other vertex lies inside the triangle of the ear, the ear can be clipped off.
		final int previousPolygonIndex = prevIndex(ear);
		final int nextPolygonIndex = nextIndex(ear);
		final short[] indices = this.indices;
		final int previousVertexIndex = indices[previousPolygonIndex] << 1;
		final int polygonIndex = indices[ear] << 1;
		final int nextVertexIndex = indices[nextPolygonIndex] << 1;

		final float[] vertices = this.vertices;
        final float previousX = vertices[previousVertexIndex], previousY = vertices[previousVertexIndex + 1];
		final float thisX = vertices[polygonIndex], thisY = vertices[polygonIndex + 1];
		final float nextX = vertices[nextVertexIndex], nextY = vertices[nextVertexIndex + 1];

		// Walks every corner except the ear and its two neighbours. A point inside the triangle or
		// on one of its edges (all three signs >= 0) blocks the ear.
		for (int polygonCorner = nextIndex(nextPolygonIndex); polygonCorner != previousPolygonIndex; polygonCorner = nextIndex(polygonCorner)) {
			if (vertexTypes[polygonCorner] == REFLEX) continue;

			final int otherVertexIndex = indices[polygonCorner] << 1;
			final float otherX = vertices[otherVertexIndex], otherY = vertices[otherVertexIndex + 1];
			if (
					orientationSign(nextX, nextY, previousX, previousY, otherX, otherY) >= 0 &&
					orientationSign(previousX, previousY, thisX, thisY, otherX, otherY) >= 0 &&
					orientationSign(thisX, thisY, nextX, nextY, otherX, otherY) >= 0
			) return false;
		}

		return true;
	}

	//clips ears until a single triangle remains, then adds that triangle.
	private void clipEars () {
		final int[] vertexTypes = links.data;

		// Each pass removes one vertex, so n vertices take n-3 passes before the final triangle.
		while (vertexCount > 3) {
			final int ear = findEar();

			removeVertex(ear);
			// prevIndex uses the reduced count, so clipping index 0 wraps to the new last corner.
			final int previousPolygonIndex = prevIndex(ear);
			// The following corner slides into the clipped slot. Clipping the last slot wraps to
			// 0, e.g. with 5 vertices, removing 4 makes 0 the next corner.
			final int nextPolygonIndex = ear == vertexCount ? 0 : ear;
			
			// reclassify the neighbours of the removed vertex
			vertexTypes[previousPolygonIndex] = classifyVertex(previousPolygonIndex);
			vertexTypes[nextPolygonIndex] = classifyVertex(nextPolygonIndex);
		}	
		
		if (vertexCount == 3) {
			ShortList triangleIndices = this.triangleIndices;
			short[] indices = this.indices;
			triangleIndices.add(indices[0]);
			triangleIndices.add(indices[1]);
			triangleIndices.add(indices[2]);
		}
	}

	private void removeVertex (int index) {
		short[] indices = this.indices;
		final ShortList triangleIndices = this.triangleIndices;
		// The triangle is recorded before removal, while its neighbours are still addressable, in
		// previous, ear, next order.
		triangleIndices.add(indices[prevIndex(index)]);
		triangleIndices.add(indices[index]);
		triangleIndices.add(indices[nextIndex(index)]);
		polygonIndices.removeAt(index);
		links.remove(index);
		vertexCount--;
	}

	//next polygon index, wrapping around
	private int nextIndex (final int index) {
		// Depends on the current vertexCount, which shrinks with each removal.
		return (index + 1) % vertexCount;
	}

	private int prevIndex (final int index) {
		// The explicit wrap avoids Java's negative remainder for index 0.
		return ((index==0) ? vertexCount : index) - 1;
	}

}
