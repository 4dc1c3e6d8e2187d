/*
 * Scene2d timed action that scales its target actor. It starts from the scale read in begin and
 * moves toward the end scale set through the setters, changing both axes linearly with the
 * interpolated percent on each update.
 */
package app.core;

public class ScaleAction extends com.badlogic.gdx.scenes.scene2d.actions.TemporalAction {
	private float startScaleX, startScaleY;
	private float endScaleX, endScaleY;

	@Override
	public void begin () {
		startScaleX = target.getScaleX();
		startScaleY = target.getScaleY();
	}

	@Override
	public void update (float percent) {
		float scaleX, scaleY;
		// Percent 0 and 1 snap to the exact start and end values; otherwise start 1 and end 3 at
		// percent 0.25 give 1.5.
		if (percent == 0)
			scaleX = startScaleX;
		else if (percent == 1)
			scaleX = endScaleX;
		else
			scaleX = startScaleX + (endScaleX - startScaleX) * percent;

		if (percent == 0)
			scaleY = startScaleY;
		else if (percent == 1)
			scaleY = endScaleY;
		else
			scaleY = startScaleY + (endScaleY - startScaleY) * percent;

		target.setScale(scaleX, scaleY);
	}

	public float getEndScaleX () {
		return endScaleX;
	}

	public float getEndScaleY () {
		return endScaleY;
	}

	public void setEndScale (float scale) {
		endScaleX = scale;
		endScaleY = scale;
	}

	public void setEndScaleXY (float scaleX, float scaleY) {
		endScaleX = scaleX;
		endScaleY = scaleY;
	}

	public void setEndScaleX (float scale) {
		endScaleX = scale;
	}

	public void setEndScaleY (float scale) {
		endScaleY = scale;
	}
}
