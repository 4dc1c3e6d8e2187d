/*
 * Scene2d action that animates one float from start to end and exposes the result through
 * getCurrent instead of applying it to an actor.
 */
package app.core;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class FloatInterpolation extends TemporalAction {

  private float start, end, current;

  public FloatInterpolation(float start, float end) {
    super();
    this.start = start;
    this.end = end;
  }

  public FloatInterpolation(float start, float end, float duration) {
    super(duration);
    this.start = start;
    this.end = end;
  }

  public FloatInterpolation(float start, float end, float duration, Interpolation interpolation) {
    super(duration, interpolation);
    this.start = start;
    this.end = end;
  }

  public FloatInterpolation() {
    start = 0;
    end = 1;
  }

  @Override
  public void reset() {
    super.reset();
    // Restarting the action puts current back at start before the first update.
    current = start;
  }

  @Override
  public void update(float alpha) {
    // alpha arrives already eased by the action's interpolation. The ends are assigned directly,
    // so they land exactly on start and end; in between, start 10, end 20 and alpha 0.25 give
    // 12.5.
    if (alpha == 0) current = start;
    else if (alpha == 1) current = end;
    else {
      final float diff = end - start;
      current = start + diff * alpha;
    }
  }

  public float getEnd() {
    return end;
  }

  public float getStart() {
    return start;
  }

  public float getCurrent() {
    return current;
  }

  public void setEnd(float end) {
    this.end = end;
  }

  public void setStart(float start) {
    this.start = start;
  }

  public void setCurrent(float current) {
    this.current = current;
  }
}
