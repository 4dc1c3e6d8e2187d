/*
 * Scales the viewport to the largest whole multiple of its base size that fits the screen, then
 * centres it and leaves the remainder as equal margins.
 */
package app.core;

public class AspectRatioWidget extends ScaledViewport {
    @Override
    public void layoutAspect(int width, int height, boolean locked) {
        int maxWidth = (int) Math.ceil((float) width / getBaseWidth());
        int maxHeight = (int) Math.ceil((float) height / getBaseHeight());

        // find nearest proportionally resized dimensions that fit screen size
        while (maxWidth * getBaseWidth() > (float) width)
            maxWidth--;
        while (maxHeight * getBaseHeight() > (float) height)
            maxHeight--;

        // For example, a 1000x600 screen with a 320x180 base gives 3 on both axes, so the view is
        // 960x540 at offset (20,30); a screen smaller than the base gives 0.
        float rSize = Math.min(maxWidth, maxHeight);
        int newWidth = (int) (getBaseWidth() * rSize);

        int gapX = width - newWidth;

        int newHeight = (int) (rSize * getBaseHeight());

        int gapY = height - newHeight;


        this.setScreenSize(newWidth + gapX, newHeight + gapY);
        setScreenBounds(gapX / 2, gapY / 2, newWidth, newHeight);
        apply(locked);
    }

    protected AspectRatioWidget() {
        super(0.0F, 0.0F);
    }
}
