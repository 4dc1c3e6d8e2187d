package app.core;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Viewport of the dialogs: a world of the target size (480x288 times the interface scale), shown
 * whole and centred on the screen. layoutAspect places it; AspectRatioWidget places it at whole
 * multiples instead.
 */
public class ScaledViewport extends Viewport {

    private float targetWidth;
    private float targetHeight;

    public ScaledViewport(float targetWidth, float targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        setWorldSize(targetWidth, targetHeight);
        setCamera(new OrthographicCamera());
    }

    public float getBaseWidth() {
        return targetWidth;
    }

    public float getBaseHeight() {
        return targetHeight;
    }

    public void setTargetWidth(float targetWidth) {
        this.targetWidth = targetWidth;
    }

    public void setTargetHeight(float targetHeight) {
        this.targetHeight = targetHeight;
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        layoutAspect(screenWidth, screenHeight, centerCamera);
    }

    public void layoutAspect(int width, int height, boolean centerCamera) {
        Vector2 scaled = Scaling.fit.apply(targetWidth, targetHeight, width, height);
        int viewportWidth = Math.round(scaled.x);
        int viewportHeight = Math.round(scaled.y);
        setScreenBounds((width - viewportWidth) / 2, (height - viewportHeight) / 2, viewportWidth, viewportHeight);
        apply(centerCamera);
    }
}
