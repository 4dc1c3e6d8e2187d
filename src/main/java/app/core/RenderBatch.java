/*
 * Declares the drawing operations and state that a sprite-style batch offers; it has no
 * implementation of its own. Draw calls take a Texture or a region of type m, plus a position.
 * Depending on the overload, they also take size, origin, scale, rotation, a source rectangle,
 * flips or an Affine2. Colour can be given as a Color, as four floats or as one packed float, and
 * projection and transform are Matrix4 values with matching getters. Implementations also provide
 * begin, end, flush, scissor and blend settings, and release resources through dispose.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;

public interface RenderBatch extends ModelResource{

    void drawTexture(Texture texture, float x, float y, int width, int height, int length, int steps);

    int getMaxSprites();

    void setBlendFunction(int sfactor, int dfactor);

    void setProjectionMatrix(Matrix4 projection);

    void drawRegion(com.badlogic.gdx.graphics.g2d.m region, float x, float y, float width, float height, float originX, float originY, float scaleX, float scaleY, float degrees);

    void drawAffine(com.badlogic.gdx.graphics.g2d.m region, float field, float tan_y, Affine2 affine);

    void drawRegionScaled(com.badlogic.gdx.graphics.g2d.m region, float field, float tan_y, float scaleX, float scaleY);

    boolean isDrawing();

    void drawVertices(Texture texture, float[] spriteVertices, int off, int size);

    void drawSimple(Texture texture, float field, float tan_y, float size, float tan_x);

    RenderState getRenderState();

    void drawRegionAt(com.badlogic.gdx.graphics.g2d.m region, float field, float tan_y);

    void drawTransformed(Texture texture, float field, float tan_y, float width, float tan_x, float originX, float originY, float scaleX, float scaleY, float degrees, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY);

    void setRenderState(RenderState renderState);

    void drawRotated(Texture texture, float field, float tan_y, float width, float tan_x, float cot, float degrees, float srcX, float srcY);

    int getBlendSrc();

    void begin();

    int getMaxVertices();

    void end();

    void flushCalls();

    void setScissor(int x, int y, int width, int height);

    /**
     * Redeclares dispose from ModelResource, so every implementing class has to define it.
     */
    @Override
    void dispose();

    void drawWithFlip(com.badlogic.gdx.graphics.g2d.m region, float field, float tan_y, float width, float tan_x, float a, float b, float srcX, float srcY, float degrees, boolean flipX);

    void setTransformMatrix(Matrix4 transformMatrix);

    void flush();

    Color getColor();

    Matrix4 getTransformMatrix();

    void setPackedColor(float packedColor);

    float getPackedColor();

    void drawQuad(Texture texture, float field, float tan_y, float width, float tan_x, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY);

    boolean isBlendingEnabled();

    void setColor(float r, float g, float b, float a);

    void setColor(Color tint);

    Matrix4 getProjectionMatrix();

    void reset();

    void drawAtPosition(Texture texture, float field, float tan_y);

    int getMaxIndex();

    /**
     * Twenty int constants, each equal to the number in its name. As interface fields they are
     * implicitly public, static and final, and implementing classes inherit them.
     */
    int VALUE_0 = 0;
    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    int VALUE_7 = 7;
    int VALUE_8 = 8;
    int VALUE_9 = 9;
    int VALUE_10 = 10;
    int VALUE_11 = 11;
    int VALUE_12 = 12;
    int VALUE_13 = 13;
    int VALUE_14 = 14;
    int VALUE_15 = 15;
    int VALUE_16 = 16;
    int VALUE_17 = 17;
    int VALUE_18 = 18;
    int VALUE_19 = 19;
}
