/*
 * Viewport that shows a fixed 480x288 world at a whole-number scale centred on screen. The world
 * size is set to the scaled pixel size, so one world unit maps to one screen pixel.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ScalingViewport extends Viewport {
    protected ScalingViewport() {
    }

    @Override public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        int worldWidth = 480, worldHeight = 288;

        // Scales come from Gdx.graphics dimensions, while centring below uses the screenWidth and
        // screenHeight parameters.
        float scaleX = Gdx.graphics.getWidth() / (float) worldWidth;
        float scaleY = Gdx.graphics.getHeight() / (float) worldHeight;

        int intscaleX = Math.round(scaleX);
        int intscaleY = Math.round(scaleY);

        // Try the larger whole-number scale first, then fall back to a smaller one that fits the screen
        int value = Math.max(intscaleX, intscaleY);
        int viewportWidth = worldWidth * value;
        int viewportHeight = worldHeight * value;

        // Example on a 1920x1080 screen: the scales are 4.0 and 3.75, both rounding to 4. At 4,
        // 1920x1152 is too tall, so min gives 4 again, which still fails and drops to 3, giving
        // 1440x864.
        if (viewportWidth > Gdx.graphics.getWidth() || viewportHeight > Gdx.graphics.getHeight()) {
            value = Math.min(intscaleX, intscaleY);

            if (worldWidth * value > Gdx.graphics.getWidth() || worldHeight * value > Gdx.graphics.getHeight())
                value--;

            viewportWidth = (int) (worldWidth * value);
            viewportHeight = (int) (worldHeight * value);
        }

        Vector2 viewport = new Vector2(viewportWidth, viewportHeight);
        viewport.x = Math.round(viewport.x);
        viewport.y = Math.round(viewport.y);
        // Integer division centres the area. Continuing the example, (1920-1440)/2 = 240 and
        // (1080-864)/2 = 108.
        setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth,
                viewportHeight);
        setWorldSize(viewport.x, viewport.y);
        apply(centerCamera);
    }




}
