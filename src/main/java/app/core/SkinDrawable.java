/*
 * A scene2d drawable that draws a base region and, when its AnimationSource has an item, a
 * half-size overlay in the upper-left quarter of the drawn area. Both regions are looked up
 * through Scrolls.getRegion2 on the first draw rather than in the constructor. Because the base
 * region is checked before resolveRegion runs, a drawable built with the fallback constructor
 * draws no base on its first frame, only on later ones.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SkinDrawable extends TextureRegionDrawable {
    /**
     * Used only when style is null. Its key supplies the base region.
     */
    private CharacterBonus fallbackStyle;
    private AnimationSource style;
    /**
     * The overlay region, kept apart from the base region that TextureRegionDrawable holds.
     */
    private TextureRegion region;
    private boolean initialized;

    public SkinDrawable(CharacterBonus fallbackStyle) {
        this.fallbackStyle = fallbackStyle;
        setRegion(null);
    }

    /**
     * The sprite is the base until the first resolveRegion replaces it with the region for
     * style.bonus.key.
     */
    public SkinDrawable(Sprite region, AnimationSource style) {
        this.style = style;
        setRegion(region);
    }

    /**
     * Lazily loads the base region and the overlay region on first use.
     */
    public void resolveRegion() {
        if (!initialized) {
            // The flag is set before the lookups, so a lookup that throws is never retried on
            // later draws.
            initialized = true;
            if (style != null) {
                TextureRegion reg;
                TextureRegion main = Scrolls.getRegion2(style.bonus.key);
                setRegion(main);
                ItemInfo ench = style.item;
                if (ench != null) {
                    reg = Scrolls.getRegion2(ench.regionKey);
                    region = reg;
                }
            } else if (fallbackStyle != null) {
                setRegion(Scrolls.getRegion2(fallbackStyle.key));
            }
        }
    }

    @Override
    public void draw(Batch arg0, float arg1, float arg2, float arg3, float arg4) {
        // A null base is skipped, but the overlay pass still runs and triggers resolution.
        if (getRegion() != null) super.draw(arg0, arg1, arg2, arg3, arg4);
        drawOverlay(arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public void draw(Batch arg0, float arg1, float arg2, float arg3, float arg4, float arg5, float arg6, float arg7, float arg8, float arg9) {
        if (getRegion() != null) super.draw(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
        drawOverlayScaled(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    private void drawOverlay(Batch arg0, float arg1, float arg2, float arg3, float arg4) {
        resolveRegion();
        // The overlay is placed at y + h / 2 with half the width and height. Example: drawing at
        // (10, 20) with size 64 by 64 puts a 32 by 32 overlay at (10, 52).
        if (style != null && region != null)
            arg0.draw(region, arg1, arg2 + arg4 - arg4 * .5f, arg3 * .5f, arg4 * .5f);
    }

    private void drawOverlayScaled(Batch arg0, float arg1, float arg2, float arg3, float arg4, float arg5, float arg6, float arg7, float arg8, float arg9) {
        resolveRegion();
        if (style != null && region != null) {
            // Origin, scale and rotation pass through unchanged, while the overlay takes half the
            // width and height and sits at y plus half the height.
            arg0.draw(region, arg1, arg2+arg6 - arg6*.5f,arg3,arg4,arg5 * .5f, arg6*.5f, arg7, arg8, arg9);

        }
    }
}
