package app.core;

import com.badlogic.gdx.math.Vector2;

public class ScalingViewport extends Viewport2 {
    /**
     * The world size is set in update, not here.
     */
    protected ScalingViewport() {
        super(0, 0);
    }

    /**
     * Scales the 480x288 world by a whole number so pixels stay square. On a 1920x1080 screen both
     * scales round to 4, which gives 1920x1152. That is too tall, so the scale drops to 3, giving
     * 1440x864 centered at offset 240,108.
     */
    @Override public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        int worldWidth = 480, worldHeight = 288;

        float scaleX = Platform.graphics.b() / (float) worldWidth;
        float scaleY = Platform.graphics.a() / (float) worldHeight;

        int intscaleX = Math.round(scaleX);
        int intscaleY = Math.round(scaleY);

        // Try the larger whole-number scale first, then fall back to a smaller one that fits the screen
        int value = Math.max(intscaleX, intscaleY);
        int viewportWidth = worldWidth * value;
        int viewportHeight = worldHeight * value;

        if (viewportWidth > Platform.graphics.b() || viewportHeight > Platform.graphics.a()) {
            value = Math.min(intscaleX, intscaleY);

            if (worldWidth * value > Platform.graphics.b() || worldHeight * value > Platform.graphics.a())
                value--;

            viewportWidth = (int) (worldWidth * value);
            viewportHeight = (int) (worldHeight * value);
        }

        Vector2 viewport = new Vector2(viewportWidth, viewportHeight);
        viewport.x = Math.round(viewport.x);
        viewport.y = Math.round(viewport.y);
        setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, screenWidth,
                screenHeight);
        setWorldSize(viewport.x, viewport.y);
        apply(centerCamera);
    }




}
