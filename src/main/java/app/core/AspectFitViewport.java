package app.core;

import com.badlogic.gdx.math.Vector2;

public class AspectFitViewport extends Viewport {

	protected AspectFitViewport() {
		super(0.0f, 0.0f);
	}

	@Override
	public void update(int screenWidth, int screenHeight, boolean centerCamera) {

		// Start from the minimum world size.
		float worldWidth = getMinWorldWidth();
		float worldHeight = getMinWorldHeight();

		// Fit min size to the screen.
		Vector2 scaled = ViewportScaling.fit.scale(worldWidth, worldHeight, screenWidth, screenHeight);

		// Extend the world along the axis the scaled size leaves short of the screen,
		// bounded by the maximum world size when one is set.
		int viewportWidth = Math.round(scaled.x);
		int viewportHeight = Math.round(scaled.y);

		// E.g. a min of 800x480 fitted to 1920x1080 as 1800x1080 leaves width 120 px short.
		// lengthen = 120 * 480/1080 ≈ 53.3 world units, giving a world 853.3 wide and a 1920 px
		// viewport.
		if (viewportWidth < screenWidth) {
			float toViewportSpace = viewportHeight / worldHeight;
			float toWorldSpace = worldHeight / viewportHeight;
			float lengthen = (screenWidth - viewportWidth) * toWorldSpace;
			// A max of 0 or less means the extension is unbounded.
			if (getMaxWorldWidth() > 0) {
				lengthen = Math.min(lengthen, getMaxWorldWidth() - getMinWorldWidth());
			}
			worldWidth += lengthen;
			viewportWidth += Math.round(lengthen * toViewportSpace);
		} else if (viewportHeight < screenHeight) {
			float toViewportSpace = viewportWidth / worldWidth;
			float toWorldSpace = worldWidth / viewportWidth;
			float lengthen = (screenHeight - viewportHeight) * toWorldSpace;
			if (getMaxWorldHeight() > 0) {
				lengthen = Math.min(lengthen, getMaxWorldHeight() - getMinWorldHeight());
			}
			worldHeight += lengthen;
			viewportHeight += Math.round(lengthen * toViewportSpace);
		}

		// The world keeps its fractional size, e.g. 853.3, to match the rounded pixel size of the
		// viewport.
		setWorldSize(worldWidth, worldHeight);

		// Center.
		setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);

		apply(centerCamera);
	}
}
