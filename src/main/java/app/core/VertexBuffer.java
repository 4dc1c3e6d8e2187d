/*
 * Contract for a disposable store of float vertex data that can be read and written, and bound to
 * or unbound from a ShaderProgram with or without an int array. It can also be invalidated and
 * asked for its VertexAttributes through getGlHandle.
 */
package app.core;

import java.nio.FloatBuffer;

public interface VertexBuffer extends com.badlogic.gdx.utils.Disposable {
  int getNumVertices();

  int getNumElements();

  void getVertices(int arg0, float[] arg1, int arg2, int arg3);

  void setVertices(float[] arg0, int arg1, int arg2);

  @Deprecated
  FloatBuffer getBufferSnapshot();

  FloatBuffer getBuffer(boolean arg0);

  void bind(com.badlogic.gdx.graphics.glutils.ShaderProgram arg0);

  void bind(com.badlogic.gdx.graphics.glutils.ShaderProgram arg0, int[] arg1);

  void unbind(com.badlogic.gdx.graphics.glutils.ShaderProgram arg0);

  void unbind(com.badlogic.gdx.graphics.glutils.ShaderProgram arg0, int[] arg1);

  @Override
  void dispose();

  void invalidate();

  com.badlogic.gdx.graphics.VertexAttributes getGlHandle();
}
