package app.core;

/**
 * Plain data holder. Its public fields stay null until assigned.
 */
public class SpriteData {
    public String name;
    public MeshPartData[] children;
    public com.badlogic.gdx.graphics.f[] textures;
    public float[] frameTimes;
}
