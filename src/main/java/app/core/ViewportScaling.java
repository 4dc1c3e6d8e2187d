package app.core;

import com.badlogic.gdx.math.Vector2;

/**
 * Scaling techniques for fitting a world size into a screen size.
 */
public abstract class ViewportScaling {
	/**
	 * Shared by every scaling mode, so the result of one call is overwritten by the next call on
	 * any mode. Copy it before calling again, and do not call from several threads at once.
	 */
	protected static final Vector2 scratch = new Vector2();

	/**
	 * Applies the scaling technique. The returned {@link Vector2} is shared and
	 * overwritten by the next call.
	 *
	 * @param worldWidth  the worldWidth to scale from
	 * @param worldHeight the worldHeight to scale from
	 * @param screenWidth the screenWidth to scale to
	 * @param screenHeight the screenHeight to scale to
	 * @return the scaled size
	 */
	public abstract Vector2 scale(final float worldWidth, final float worldHeight, final float screenWidth, final float screenHeight);

	/**
	 * Scales the world, keeping aspect ratio, while fitting the entire world within the screen
	 */
	public static final ViewportScaling FIT = new ViewportScaling() {
		@Override
		public Vector2 scale(float worldWidth, float worldHeight, float screenWidth, float screenHeight) {
			// Ratios are height over width. A zero screen or world size gives Infinity or NaN
			// here, with no exception.
			final float screenRatio = screenHeight / screenWidth;
			final float worldRatio = worldHeight / worldWidth;

			// A taller screen than world means width is the limiting side. Example: world 800x480
			// (0.6) on screen 1024x768 (0.75) gives scale 1.28, so the result is 1024x614.4.
			float scale = screenRatio > worldRatio ? screenWidth / worldWidth : screenHeight / worldHeight;

			return scratch.set(worldWidth * scale, worldHeight * scale);
		}
	};
	/**
	 * Scales the world, keeping aspect ratio, while fitting the entire world within the screen.  The world is
	 * never scaled up
	 */
	public static final ViewportScaling FIT_DOWN_ONLY = new ViewportScaling() {
		@Override
		public Vector2 scale(float worldWidth, float worldHeight, float screenWidth, float screenHeight) {
			final float screenRatio = screenHeight / screenWidth;
			final float worldRatio = worldHeight / worldWidth;

			float scale = screenRatio > worldRatio ? screenWidth / worldWidth: screenHeight / worldHeight;

			// The scale is capped at 1, so a world smaller than the screen keeps its size.
			// Example: 800x480 on 1600x1200 would scale by 2 and stays 800x480.
			if (scale > 1f)
				scale = 1f;

			return scratch.set(worldWidth * scale, worldHeight * scale);
		}
	};
	/**
	 * Scales the world, keeping aspect ratio, while filling the entire screen.  Some parts of the world
	 * may be out of bounds
	 */
	public static final ViewportScaling FILL = new ViewportScaling() {
		@Override
		public Vector2 scale(float worldWidth, float worldHeight, float screenWidth, float screenHeight) {
			final float screenRatio = screenHeight / screenWidth;
			final float worldRatio = worldHeight / worldWidth;

			// The comparison is the reverse of FIT, so the larger scale wins and one side
			// overflows. Example: 800x480 on 1024x768 gives scale 1.6, so the result is 1280x768.
			float scale = screenRatio < worldRatio ? screenWidth / worldWidth : screenHeight / worldHeight;

			return scratch.set(worldWidth * scale, worldHeight * scale);
		}
	};
	/**
	 * Scales the world, keeping aspect ratio, so that the world width matches the screen width
	 */
	public static final ViewportScaling FIT_WIDTH = new ViewportScaling() {
		@Override
		public Vector2 scale(float worldWidth, float worldHeight, float screenWidth, float screenHeight) {
			// The height follows the same factor and may end up larger or smaller than the screen
			// height.
			float scale = screenWidth / worldWidth;

			return scratch.set(worldWidth * scale, worldHeight * scale);
		}
	};
	/**
	 * Scales the world, keeping aspect ratio, so that the world height matches the screen height
	 */
	public static final ViewportScaling FIT_HEIGHT = new ViewportScaling() {
		@Override
		public Vector2 scale(float worldWidth, float worldHeight, float screenWidth, float screenHeight) {
			// The width follows the same factor and may end up larger or smaller than the screen
			// width.
			float scale = screenHeight / worldHeight;

			return scratch.set(worldWidth * scale, worldHeight * scale);
		}
	};
	/**
	 * Scales the world regardless of aspect ratio.  The world will fill the screen completely
	 */
	public static final ViewportScaling STRETCH = new ViewportScaling() {
		@Override
		public Vector2 scale(float worldWidth, float worldHeight, float screenWidth, float screenHeight) {
			// The world size is ignored entirely, so the aspect ratio is not kept.
			return scratch.set(screenWidth, screenHeight);
		}
	};
	/**
	 * Stretches the width to the screen width while keeping the world height
	 */
	public static final ViewportScaling STRETCH_SWAPPED = new ViewportScaling() {
		@Override
		public Vector2 scale(float worldWidth, float worldHeight, float screenWidth, float screenHeight) {
			return scratch.set(screenWidth, worldHeight);
		}
	};
	/**
	 * Keeps the world width while stretching the height to the screen height
	 */
	public static final ViewportScaling STRETCH_OUTER = new ViewportScaling() {
		@Override
		public Vector2 scale(float worldWidth, float worldHeight, float screenWidth, float screenHeight) {
			return scratch.set(worldWidth, screenHeight);
		}
	};
	/**
	 * No scaling
	 */
	public static final ViewportScaling NONE = new ViewportScaling() {
		@Override
		public Vector2 scale(float worldWidth, float worldHeight, float screenWidth, float screenHeight) {
			return scratch.set(worldWidth, worldHeight);
		}
	};
}
