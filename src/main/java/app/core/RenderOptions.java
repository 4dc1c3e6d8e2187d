/*
 * Plain container of render flags, layer rectangles and index arrays, all public fields that hold
 * Java defaults of false, zero or null until set.
 */
package app.core;

import java.util.List;

public class RenderOptions {

    /**
     * One layer's visibility, position, size and depth.
     */
    public static class LayerInfo {
        public boolean visible;
        public int x;
        public int y;
        public int width;
        public int height;
        public int depth;
    }

    public static class IndexData {
        public int offsets[];
        public int indices[];
    }

    public List<LayerInfo> layers;

    public boolean enableLighting;

    public boolean useTextures;

    public boolean enableShadows;

    public boolean enableDepth;

    public IndexData indexData;
    public boolean enableBlending;
    public boolean enableCulling;
    public boolean enableFog;

}
