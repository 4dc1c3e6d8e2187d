/*
 * Plain holder of a name, mesh parts, vertex attributes and frame times.
 */
package app.core;

public class SpriteData {
    public String name;
    public com.badlogic.gdx.graphics.g3d.model.data.ModelMeshPart[] children;
    public com.badlogic.gdx.graphics.VertexAttribute[] textures;
    public float[] frameTimes;
}
