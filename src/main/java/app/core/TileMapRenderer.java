/*
 * Draws a map's tile and image layers through a SpriteCache in two passes. When frameStarted is
 * false, render or renderLayers first runs a build pass over every layer. That pass makes one quad
 * per tile inside a cull area, which is the padded view grown by cullMargin on each side, and one
 * quad per image layer, both shifted for parallax, and hands each quad to the cache. frameStarted
 * then stays true, and later calls skip the build and go straight to the per-layer draw pass.
 * setView and setViewFromCamera update the view bounds and clear frameStarted when the view passes
 * the cull area on a side where the last built tile layer was cut off; clearFrame also clears it.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class TileMapRenderer implements MapLayerRenderer, ModelResource {
    /**
     * Tolerance for the edge tests in the view setters, so a view lying exactly on the cull edge
     * does not trigger a rebuild through rounding.
     */
    private static final float EPSILON = 1.0E-5f;
    /**
     * Four corners of five floats each: x, y, color and two region values.
     */
    protected static final int FLOATS_PER_QUAD = 20;
    protected float padX;
    protected float padY;
    protected boolean frameStarted;
    /**
     * Number of non-null tiles handled during the last build.
     */
    protected int tileCount;
    /**
     * Records which sides of the last processed tile layer fell outside the cull area; each
     * renderTiledLayer call overwrites these, so with several tile layers they describe the last
     * one.
     */
    protected boolean clippedTop;
    protected boolean clippedRight;
    protected boolean clippedLeft;
    protected boolean clippedBottom;
    protected boolean blending;
    /**
     * Scratch quad reused for every tile and image; its contents hold only until the next quad is
     * built.
     */
    protected final float[] vertices = new float[20];
    protected final Rectangle viewBounds = new Rectangle();
    protected final Rectangle cullBounds = new Rectangle();
    /**
     * Fraction of the view width and height added on each side when the cull area is computed.
     */
    protected float cullMargin = 0.5f;
    protected final ChildrenHolder map;
    protected float unitScale;
    protected final SpriteCache cache;


    /**
     * Defaults to unit scale 1 and a cache size of 2000.
     */
    public TileMapRenderer(ChildrenHolder map) {
        this(map, 1.0f, 2000);
    }

    public void setCullMargin(float cullMargin) {
        this.cullMargin = cullMargin;
    }

    public TileMapRenderer(ChildrenHolder map, float unitScale) {
        this(map, unitScale, 2000);
    }

    public TileMapRenderer(ChildrenHolder map, float unitScale, int batchSize) {
        this.map = map;
        this.unitScale = unitScale;
        // The cache is created here and owned by this renderer; dispose releases it.
        cache = new SpriteCache(batchSize, true);
    }

    @Override
    public void drawImageObject(ImageLayer imageMapObject) {
        float color = Color.L(1.0f, 1.0f, 1.0f, imageMapObject.getOpacity());
        float[] vertices = this.vertices;

        TextureRegion region = imageMapObject.getTextureRegion();
        if (region == null) {
            return;
        }

        float x = imageMapObject.getX();
        float y = imageMapObject.getY();
        // Parallax shifts the image by the view position times (parallax - 1); e.g. parallax 0.5
        // with the view at x 200 moves it 100 to the right, while parallax 1 leaves it in place.
        // The view used is the one at build time.
        float dx = x * unitScale - viewBounds.x * (imageMapObject.getParallaxX() - 1);
        float dy = y * unitScale - viewBounds.y * (imageMapObject.getParallaxY() - 1);
        float du1 = region.g();
        float dv1 = region.j();
        float du2 = region.h();
        float dv2 = region.i();

        // The far corner adds region.c() and region.b() to the origin, both scaled by unitScale.
        float fx2 = dx + region.c() * unitScale;
        float fy2 = dy + region.b() * unitScale;

        // Corners go (dx, dy), (dx, fy2), (fx2, fy2), (fx2, dy), all with the same color value.
        vertices[0] = dx;
        vertices[1] = dy;
        vertices[2] = color;
        vertices[3] = du1;
        vertices[4] = dv1;

        vertices[5] = dx;
        vertices[6] = fy2;
        vertices[7] = color;
        vertices[8] = du1;
        vertices[9] = dv2;

        vertices[10] = fx2;
        vertices[11] = fy2;
        vertices[12] = color;
        vertices[13] = du2;
        vertices[14] = dv2;

        vertices[15] = fx2;
        vertices[16] = dy;
        vertices[17] = color;
        vertices[18] = du2;
        vertices[19] = dv1;

        cache.x(region.f(), vertices, 0, vertices.length);
    }

    @Override
    public void renderLayer(Component layer) {
        // renderMapObject below has an empty body, so this loop draws nothing in this class unless
        // a subclass overrides it.
        for (MapItem object : layer.getObjects()) {
            renderMapObject(object);
        }
    }

    public SpriteCache getCache() {
        return cache;
    }

    @Override
    public void dispose() {
        cache.dispose();
    }

    /**
     * Runs the build pass only when frameStarted is false, then the draw pass over every visible
     * layer in map order.
     */
    @Override
    public void render() {
        if (!frameStarted) {
            frameStarted = true;
            tileCount = 0;

            cache.t0();

            // Example: a view 800 by 600 at (0, 0) with cullMargin 0.5 gives marginX 400 and
            // marginY 300, so the cull area starts at (-400, -300) and is 1600 by 1200.
            float marginX = viewBounds.width * cullMargin;
            float marginY = viewBounds.height * cullMargin;

            cullBounds.x = viewBounds.x - marginX;
            cullBounds.y = viewBounds.y - marginY;
            cullBounds.width = viewBounds.width + marginX * 2;
            cullBounds.height = viewBounds.height + marginY * 2;
            // Every layer, whatever its type, is bracketed by the same pair of calls, so the draw
            // pass can use the same layer index; layers that are neither tile nor image layers get
            // an empty bracket.
            for (Component layer : map.getLayers()) {
                cache.q0();

                if (layer instanceof MapView tiledMapTileLayer) {
                    renderTiledLayer(tiledMapTileLayer);
                } else if (layer instanceof ImageLayer imageMapObject) {
                    drawImageObject(imageMapObject);
                }

                cache.a1();
            }

        }

        if (blending) {
            Platform.gl.u(3042);
            Platform.gl.B(770, 771);
        }
        cache.b();
        LayerList layers = map.getLayers();
        for (int j = 0, n = layers.size(); j < n; j++) {
            Component layer = layers.get(j);
            // The build pass ignores visibility, so hiding or showing a layer only changes this
            // pass and needs no rebuild.
            if (layer.isVisible()) {
                cache.Q0(j);
                renderLayer(layer);
            }
        }
        cache.a();

        if (blending) {
            Platform.gl.K1(3042);
        }
    }

    @Override
    public void setView(Matrix4 projection, float x, float y, float viewportWidth, float viewportHeight) {
        cache.f0(projection);

        float width = viewportWidth + padX * 2 * unitScale;
        float height = viewportHeight + padY * 2 * unitScale;
        viewBounds.set(x - padX * unitScale, y - padY * unitScale, width, height);

        // A rebuild is requested only when the view crosses the cull area on a side where the last
        // tile layer was clipped; e.g. with clippedLeft set and cull x -400, a new view x of -401
        // clears frameStarted. Sides where the layer ended inside the cull area never trigger one.
        if (clippedLeft && viewBounds.x < cullBounds.x - EPSILON)
            frameStarted = false;
        else if (clippedBottom && viewBounds.y < cullBounds.y - EPSILON)
            frameStarted = false;
        else if (clippedRight && viewBounds.x + viewBounds.width > cullBounds.x + cullBounds.width + EPSILON)
            frameStarted = false;
        else if (clippedTop && viewBounds.y + viewBounds.height > cullBounds.y + cullBounds.height + EPSILON)
            frameStarted = false;
    }

    @Override
    public void renderLayers(int[] layers) {
        if (!frameStarted) {
            frameStarted = true;
            tileCount = 0;

            cache.t0();

            float marginX = viewBounds.width * cullMargin;
            float marginY = viewBounds.height * cullMargin;

            cullBounds.x = viewBounds.x - marginX;
            cullBounds.y = viewBounds.y - marginY;
            cullBounds.width = viewBounds.width + marginX * 2;
            cullBounds.height = viewBounds.height + marginY * 2;
            for (Component layer : map.getLayers()) {
                cache.q0();

                if (layer instanceof MapView tiledMapTileLayer) {
                    renderTiledLayer(tiledMapTileLayer);
                } else if (layer instanceof ImageLayer imageMapObject) {
                    drawImageObject(imageMapObject);
                }

                cache.a1();
            }
        }

        if (blending) {
            Platform.gl.u(3042);
            Platform.gl.B(770, 771);
        }
        cache.b();
        LayerList mapLayers = map.getLayers();
        for (int layerIdx : layers) {
            Component layer = mapLayers.get(layerIdx);
            if (layer.isVisible()) {
                cache.Q0(layerIdx);
                renderLayer(layer);
            }
        }
        cache.a();

        if (blending) {
            Platform.gl.K1(3042);
        }
    }

    /**
     * Forces the cached layers to be rebuilt on the next render.
     */
    public void clearFrame() {
        frameStarted = false;
    }

    @Override
    public void setViewFromCamera(ViewCamera camera) {
        // The view is centered on the camera position and sized as viewport times zoom plus
        // padding, which zoom does not scale; e.g. viewport width 800, zoom 2, padX 0 and camera x
        // 1000 give width 1600 and x 200.
        cache.f0(camera.combined);

        float width = camera.viewportWidth * camera.zoom + padX * 2 * unitScale;
        float height = camera.viewportHeight * camera.zoom + padY * 2 * unitScale;
        Vector3 position = camera.position;
        viewBounds.set(position.x - width / 2, position.y - height / 2, width, height);

        if (clippedLeft && viewBounds.x < cullBounds.x - EPSILON)
            frameStarted = false;
        else if (clippedBottom && viewBounds.y < cullBounds.y - EPSILON)
            frameStarted = false;
        else if (clippedRight && viewBounds.x + viewBounds.width > cullBounds.x + cullBounds.width + EPSILON)
            frameStarted = false;
        else if (clippedTop && viewBounds.y + viewBounds.height > cullBounds.y + cullBounds.height + EPSILON)
            frameStarted = false;
    }

    /**
     * @return whether the layers are currently built into the internal cache.
     */
    public boolean isFrameStarted() {
        return frameStarted;
    }

    /**
     * Enables OpenGL blending while the cached layers are drawn.
     *
     * @param blending whether to enable blending during rendering
     */
    public void setBlending(boolean blending) {
        this.blending = blending;
    }

    /**
     * Sets an extra padding to the left/right and top/bottom of the current viewport used when culling tiles.
     *
     * @param padX the padding to the left and the right of the view
     * @param padY the padding to the bottom and top of the view
     */
    public void setPadding(float padX, float padY) {
        this.padX = padX;
        this.padY = padY;
    }

    @Override
    public void renderTiledLayer(MapView layer) {
        float color = Color.L(1.0f, 1.0f, 1.0f, layer.getOpacity());

        final int layerWidth = layer.getWidth();
        final int layerHeight = layer.getHeight();

        final float layerTileWidth = layer.getTileWidth() * unitScale;
        final float layerTileHeight = layer.getTileHeight() * unitScale;

        // Parallax works as in drawImageObject, using the view at build time.
        final float layerOffsetX = layer.getOffsetX() * unitScale - viewBounds.x * (layer.getParallaxX() - 1);
        // the layer's y offset is negated
        final float layerOffsetY = -layer.getOffsetY() * unitScale - viewBounds.y * (layer.getParallaxY() - 1);

        // Example: cull x -400, width 1600, tile width 32 and offset 0 give col1 = max(0, -12) = 0
        // and col2 = min(layerWidth, 1232 / 32 = 38). Columns run from col1 up to col2, exclusive.
        final int col1 = Math.max(0, (int) ((cullBounds.x - layerOffsetX) / layerTileWidth));
        final int col2 = Math.min(layerWidth, (int) ((cullBounds.x + cullBounds.width + layerTileWidth - layerOffsetX) / layerTileWidth));

        final int row1 = Math.max(0, (int) ((cullBounds.y - layerOffsetY) / layerTileHeight));
        final int row2 = Math.min(layerHeight, (int) ((cullBounds.y + cullBounds.height + layerTileHeight - layerOffsetY) / layerTileHeight));

        // A side counts as clipped when tiles exist beyond it; the view setters use these flags to
        // decide when to rebuild.
        clippedTop = row2 < layerHeight;
        clippedRight = col2 < layerWidth;
        clippedLeft = col1 > 0;
        clippedBottom = row1 > 0;

        final float[] vertices = this.vertices;

        // Rows run from row2 down to row1, both included.
        for (int row = row2; row >= row1; row--) {
            for (int col = col1; col < col2; col++) {
                final MapView.Cell2 cell = layer.getCell(col, row);
                if (cell == null) {
                    continue;
                }
                final TiledMapTile tile = cell.getTile();

                if (tile != null) {
                    tileCount++;
                    boolean flipX = cell.getFlipHorizontally();
                    boolean flipY = cell.getFlipVertically();
                    int rotations = cell.getRotation();

                    TextureRegion region = tile.i();
                    Texture texture = region.f();

                    float x1 = col * layerTileWidth + tile.a() * unitScale + layerOffsetX;
                    float y1 = row * layerTileHeight + tile.h() * unitScale + layerOffsetY;
                    float x2 = x1 + region.c() * unitScale;
                    float y2 = y1 + region.b() * unitScale;

                    // Add a half-texel of padding to the edges of the tile regions
                    float hu = 0.5f / texture.s0();
                    float hv = 0.5f / texture.v();
                    // hu is added to the first value of its pair and subtracted from the second;
                    // hv is subtracted from the first of its pair and added to the second.
                    float tu1 = region.g() + hu;
                    float tv1 = region.j() - hv;
                    float tu2 = region.h() - hu;
                    float tv2 = region.i() + hv;

                    vertices[0] = x1;
                    vertices[1] = y1;
                    vertices[2] = color;
                    vertices[3] = tu1;
                    vertices[4] = tv1;

                    vertices[5] = x1;
                    vertices[6] = y2;
                    vertices[7] = color;
                    vertices[8] = tu1;
                    vertices[9] = tv2;

                    vertices[10] = x2;
                    vertices[11] = y2;
                    vertices[12] = color;
                    vertices[13] = tu2;
                    vertices[14] = tv2;

                    vertices[15] = x2;
                    vertices[16] = y1;
                    vertices[17] = color;
                    vertices[18] = tu2;
                    vertices[19] = tv1;

                    // A horizontal flip swaps the first region value between opposite corners 0
                    // and 2, and between 1 and 3.
                    if (flipX) {
                        float temp = vertices[3];
                        vertices[3] = vertices[13];
                        vertices[13] = temp;
                        temp = vertices[8];
                        vertices[8] = vertices[18];
                        vertices[18] = temp;
                    }

                    // A vertical flip swaps the second region value between the same corner pairs.
                    if (flipY) {
                        float temp = vertices[4];
                        vertices[4] = vertices[14];
                        vertices[14] = temp;
                        temp = vertices[9];
                        vertices[9] = vertices[19];
                        vertices[19] = temp;
                    }

                    // Rotation runs after the flips. Case 1 gives each corner both values of the
                    // next corner (0 from 1, 1 from 2, 2 from 3, 3 from 0), and case 3 takes them
                    // from the previous corner. Case 2 swaps both values between opposite corners,
                    // and any other value leaves the quad as it is.
                    if (rotations != 0) {
                        switch (rotations) {
                            case 1: {
                                float tempV = vertices[4];
                                vertices[4] = vertices[9];
                                vertices[9] = vertices[14];
                                vertices[14] = vertices[19];
                                vertices[19] = tempV;

                                float tempU = vertices[3];
                                vertices[3] = vertices[8];
                                vertices[8] = vertices[13];
                                vertices[13] = vertices[18];
                                vertices[18] = tempU;
                                break;
                            }
                            case 2: {
                                float tempU = vertices[3];
                                vertices[3] = vertices[13];
                                vertices[13] = tempU;
                                tempU = vertices[8];
                                vertices[8] = vertices[18];
                                vertices[18] = tempU;
                                float tempV = vertices[4];
                                vertices[4] = vertices[14];
                                vertices[14] = tempV;
                                tempV = vertices[9];
                                vertices[9] = vertices[19];
                                vertices[19] = tempV;
                                break;
                            }
                            case 3: {
                                float tempV = vertices[4];
                                vertices[4] = vertices[19];
                                vertices[19] = vertices[14];
                                vertices[14] = vertices[9];
                                vertices[9] = tempV;

                                float tempU = vertices[3];
                                vertices[3] = vertices[18];
                                vertices[18] = vertices[13];
                                vertices[13] = vertices[8];
                                vertices[8] = tempU;
                                break;
                            }
                        }
                    }
                    cache.x(texture, vertices, 0, vertices.length);
                }
            }
        }
    }

    /**
     * Empty, so map objects produce no output in this class.
     */
    @Override
    public void renderMapObject(MapItem object) {
    }
}
