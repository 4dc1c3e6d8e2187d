/*
 * Interface that restates TextureRegion's border sizes, minimum sizes, their setters and a plain
 * draw as abstract, and adds a draw overload that also takes an origin, a scale and a rotation.
 * Each of the four border values and the two minimum sizes has a getter and a matching setter.
 */
package app.core;

public interface NinePatch extends TextureRegion {

    @Override
    public abstract float getLeftWidth();

    @Override
    public abstract float getRightWidth();

    @Override
    public abstract float getTopHeight();

    @Override
    public abstract float getBottomHeight();

    @Override
    public abstract float getMinWidth();

    @Override
    public abstract float getMinHeight();

    @Override
    public abstract void setLeftWidth(float leftWidth);

    @Override
    public abstract void setRightWidth(float rightWidth);

    @Override
    public abstract void setTopHeight(float topHeight);

    @Override
    public abstract void setBottomHeight(float bottomHeight);

    @Override
    public abstract void setMinWidth(float minWidth);

    @Override
    public abstract void setMinHeight(float minHeight);

    @Override
    public abstract void draw(RenderBatch renderBatch, float x, float y, float x2, float y2);

    /**
     * Unlike the plain draw, this overload takes originX and originY after the position, and
     * scaleX, scaleY and rotation after the last two floats.
     */
    public abstract void draw(RenderBatch renderBatch, float x, float y, float originX, float originY,
                              float x2, float y2, float scaleX, float scaleY, float rotation);
}
