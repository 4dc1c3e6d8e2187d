/*
 * Public-field holder for two shader source strings, a two-dimensional int array and a
 * String-to-Matrix4 map.
 */
package app.core;

import com.badlogic.gdx.math.Matrix4;

public class ShaderProgramData {
    public String vertexSource;
    public String fragmentSource;
    public int[][] boneIndices;
    public com.badlogic.gdx.utils.ArrayMap<String, Matrix4> uniforms;
}
