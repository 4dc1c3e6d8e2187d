package app.core;

import java.nio.FloatBuffer;

/**
 * Holds the vertex data of a mesh.
 */
public interface VertexData extends com.badlogic.gdx.utils.Disposable{
	/**
	 * @return the number of vertices this VertexData stores
	 */
	public int getNumVertices ();

	/**
	 * @return the maximum number of vertices this VertexData can store
	 */
	public int getMaxVertices ();

	/**
	 * Sets the vertices of this VertexData.
	 * 
	 * @param vertices the vertex data
	 * @param offset the offset to start copying the data from
	 * @param count the number of floats to copy
	 */
	public void setVertices (float[] vertices, int offset, int count);

	/**
	 * Updates the vertices of this VertexData starting at targetOffset and copying sourceSize elements from the source starting at
	 * sourceOffset.
	 * 
	 * @param targetOffset the offset to update in this buffer
	 * @param vertices the source
	 * @param sourceOffset the offset in the source to begin copying
	 * @param sourceSize the number of floats to copy
	 */
	public void updateVertices (int targetOffset, float[] vertices, int sourceOffset, int sourceSize);

	/**
	 * Overload of updateVertices whose source is a FloatBuffer instead of a float array, with its
	 * own offset and size parameters.
	 */
	public void updateVertices (int targetOffset, FloatBuffer vertices, int seekTo, int updateSize);
	/**
	 * Returns the FloatBuffer holding the vertex data.
	 * @param forWriting whether the buffer is requested for writing
	 * 
	 * @return the FloatBuffer.
	 */
	public FloatBuffer getBuffer (boolean forWriting);

	/**
	 * @deprecated use {getBuffer(boolean)} instead.
	 */
	@Deprecated
	public FloatBuffer getFloatBuffer();
	/**
	 * Binds this VertexData.
	 * 
	 * @param shader the shader
	 * @param locations array containing the attribute locations
	 */
	public void bind (final com.badlogic.gdx.graphics.glutils.ShaderProgram shader, final int[] locations);

	/** Unbinds this VertexData.
	 * 
	 * @param shader the shader
	 * @param locations array containing the attribute locations */
	public void unbind (final com.badlogic.gdx.graphics.glutils.ShaderProgram shader, final int[] locations);


	/** Binds this VertexData.
	 * 
	 * @param shader the shader */
	public void bind (final com.badlogic.gdx.graphics.glutils.ShaderProgram shader);

	/** Unbinds this VertexData.
	 * 
	 * @param shader the shader */
	public void unbind (final com.badlogic.gdx.graphics.glutils.ShaderProgram shader);


	/**
	 * Releases all resources associated with this VertexData.
	 */
	@Override
	public void dispose ();

	/** @return the vertex attributes of this VertexData */
	public com.badlogic.gdx.graphics.VertexAttributes getAttributes ();

	/**
	 * Unlike the other updateVertices overloads, this one takes only a buffer and one offset, with
	 * no separate source offset or size.
	 */
	public void updateVertices(FloatBuffer vertices, int offset);
	/** Invalidates this VertexData. */
	public void invalidate ();
	
}
