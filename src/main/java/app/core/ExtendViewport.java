/*
 * Viewport that keeps the minimum world size and extends the world along one axis to fill spare
 * screen space. The extension is capped by the maximum world size when one is set, and the result
 * is centered on screen.
 */
package app.core;

import com.badlogic.gdx.math.Vector2;

public class ExtendViewport extends Viewport
{
  public ExtendViewport(float paramFloat1, float paramFloat2, BaseCamera paramBaseCamera)
  {
    super(paramFloat1, paramFloat2, paramBaseCamera);
  }

  @Override
  public void resize(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    float f1 = getMinWorldWidth();
    float f2 = getMinWorldHeight();
    Vector2 localVector2 = ViewportScaling.instance.scale(f1, f2, paramInt1, paramInt2);
    int i = Math.round(localVector2.x);
    int j = Math.round(localVector2.y);
    float f3;
    float f4;
    // Suppose scaling maps an 800x480 world to 800x480 on a 1000x480 screen: the 200 spare pixels
    // times 480/480 add 200 world units, giving a world width of 1000 and a full-width viewport.
    if (i < paramInt1)
    {
      f3 = j / f2;
      f4 = (paramInt1 - i) * (f2 / j);
      if (getMaxWorldWidth() > 0.0F)
        f4 = Math.min(f4, getMaxWorldWidth() - getMinWorldWidth());
      f1 += f4;
      i += Math.round(f4 * f3);
    }
    else if (j < paramInt2)
    {
      f3 = i / f1;
      f4 = (paramInt2 - j) * (f1 / i);
      if (getMaxWorldHeight() > 0.0F)
        f4 = Math.min(f4, getMaxWorldHeight() - getMinWorldHeight());
      f2 += f4;
      j += Math.round(f4 * f3);
    }
    setWorldSize(f1, f2);
    // Any space still left after capping is split evenly between both sides.
    setScreenBounds((int)((paramInt1 - i) / 2.0F), (int)((paramInt2 - j) / 2.0F), i, j);
    apply(paramBoolean);
  }
}
