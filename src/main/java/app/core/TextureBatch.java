/*
 * Declares a sprite-batch drawing contract that extends RenderBatch. It re-declares the inherited
 * lifecycle, color, matrix, blending, capacity and drawing methods with the same signatures and
 * adds four of its own. Three of those take a com.badlogic.gdx.graphics.g2d.f, and one draws a
 * texture from a float array with a separate short index array. As an interface it holds no state,
 * so all behavior and any required call order belong to implementations.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;

public interface TextureBatch extends RenderBatch {
    /**
     * Takes a position only, while drawMeshSized below also takes a width and height.
     */
    void drawMesh(com.badlogic.gdx.graphics.g2d.f nine, float x, float y);
    void drawMeshSized(com.badlogic.gdx.graphics.g2d.f nine, float x, float y, float w, float h);
    /**
     * By its parameters, offset and length bound the slice of the float array, and indexOffset and
     * indexCount bound the slice of the index array that an implementation reads.
     */
    void drawIndexed(Texture texture, float nine[], int offset, int length, short[] indices, int indexOffset, int indexCount);
    /**
     * Adds rotation, a second point, two scale factors and a size multiplier after the position.
     */
    void drawMeshTransformed(com.badlogic.gdx.graphics.g2d.f nine, float x, float y, float rot, float x2, float y2, float scaleX, float scaleY, float sizeMultiplier);

    /**
     * From here on, each method repeats a RenderBatch declaration unchanged.
     */
    @Override
    boolean isDrawing();

    @Override
    void begin();

    @Override
    void end();

    @Override
    void setColor(Color tint);

    /**
     * An overload that takes four float components instead of a Color object.
     */
    @Override
    void setColor(float r, float g, float b, float a);

    @Override
    Color getColor();

    /**
     * This overload and getPackedColor exchange the color as a single float rather than as a
     * Color.
     */
    @Override
    void setPackedColor(float packedColor);

    @Override
    float getPackedColor();

    @Override
    void drawSimple(Texture paramTexture,float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4);

    @Override
    void drawAtPosition(Texture paramTexture,float x, float y);

    @Override
    void drawRegionScaled(com.badlogic.gdx.graphics.g2d.m paramAtlasRegion,float x, float y, float width, float height);

    @Override
    void drawRegion(com.badlogic.gdx.graphics.g2d.m paramAtlasRegion,float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY,
                      float rotation);

    @Override
    void drawRegionAt(com.badlogic.gdx.graphics.g2d.m paramAtlasRegion,float x, float y);

    /**
     * Sixteen parameters: texture, position, origin, size, scale, rotation, the integer source
     * rectangle, and separate horizontal and vertical flip flags.
     */
    @Override
    void drawTransformed(Texture paramTexture,float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY,
                         float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY);

    @Override
    void drawWithFlip(com.badlogic.gdx.graphics.g2d.m paramAtlasRegion,float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation,
                      boolean flip);

    @Override
    void drawQuad(Texture paramTexture,float x, float y, float width, float height, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX,
                  boolean flipY);

    @Override
    void drawUV(Texture paramTexture,float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2);

    @Override
    void drawTexture(Texture paramTexture,float x, float y, int width, int height, int srcX, int srcY);

    @Override
    void drawVertices(Texture paramTexture,float[] paramArrayOfFloat, int paramInt1, int paramInt2);

    @Override
    void setScissor(int x, int y, int w, int h);

    /**
     * Placement comes from a Position plus an Affine2 transform instead of origin, scale and
     * rotation values.
     */
    @Override
    void drawAffine(com.badlogic.gdx.graphics.g2d.m paramAtlasRegion, float x, float y, Affine2 affineTransform);

    @Override
    void flush();

    @Override
    void flushCalls();

    @Override
    void setBlendFunction(int srcFunc, int dstFunc);

    @Override
    void reset();

    @Override
    Matrix4 getProjectionMatrix();

    @Override
    Matrix4 getTransformMatrix();

    @Override
    void setProjectionMatrix(Matrix4 projection);

    @Override
    void setTransformMatrix(Matrix4 transform);

    @Override
    boolean isBlendingEnabled();

    @Override
    int getBlendSrc();

    /**
     * Three capacity queries, for sprites, indices and vertices, all returning int.
     */
    @Override
    int getMaxSprites();

    @Override
    int getMaxIndex();

    @Override
    int getMaxVertices();

    @Override
    void dispose();

    /**
     * The render state is set and read as a whole RenderState object.
     */
    @Override
    void setRenderState(RenderState state);

    @Override
    RenderState getRenderState();
}
