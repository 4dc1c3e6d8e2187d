/*
 * A ScaledSprite fixed to ViewportScaling.POSITIONED and placed at x, y, optionally with a given
 * BaseCamera.
 */
package app.core;

public class PositionedSprite extends ScaledSprite {
	public PositionedSprite(float x, float y) {
		super(ViewportScaling.POSITIONED, x, y);
	}

	public PositionedSprite(float x, float y, BaseCamera camera) {
		super(ViewportScaling.POSITIONED, x, y, camera);
	}
}
