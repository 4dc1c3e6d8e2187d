/*
 * Fluent builder holding the inherited color and a direction vector. Every setter returns this so
 * calls chain, and equality compares both fields.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

public class PoseBuilder extends ColorHolder<PoseBuilder> {
  public final Vector3 direction = new Vector3();

  /**
   * Passes x, y, z and 1.0 to color.F. A null direction leaves the current one; any other
   * direction is stored normalized.
   */
  public PoseBuilder setPositionAndDirection(float x, float y, float z, Vector3 direction) {
    color.F(x, y, z, 1.0F);
    if (direction != null) this.direction.set(direction).nor();
    return this;
  }

  public PoseBuilder setPositionAndDirectionValues(float x, float y, float z, float xDir,
      float yDir, float zDir) {
    color.F(x, y, z, 1.0F);
    direction.set(xDir, yDir, zDir).nor();
    return this;
  }

  /**
   * Unlike the other setters, both setDirection overloads store the direction without normalizing
   * it.
   */
  public PoseBuilder setDirection(float xDir, float yDir, float zDir) {
    direction.set(xDir, yDir, zDir);
    return this;
  }

  public PoseBuilder setDirection(Vector3 direction) {
    this.direction.set(direction);
    return this;
  }

  public PoseBuilder setColorAndDirection(Color color, float xDir, float yDir, float zDir) {
    if (color != null) this.color.H(color);
    direction.set(xDir, yDir, zDir).nor();
    return this;
  }

  public PoseBuilder setColorAndDirection(Color color, Vector3 direction) {
    if (color != null) this.color.H(color);
    if (direction != null) this.direction.set(direction).nor();
    return this;
  }

  public PoseBuilder copyFrom(PoseBuilder mat) {
    // Works through setColorAndDirection, so the copied direction is normalized and its values are
    // copied into this vector, not shared.
    return setColorAndDirection(mat.color, mat.direction);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PoseBuilder && matches((PoseBuilder) o);
  }

  public boolean matches(PoseBuilder mat) {
    // Null gives false, and the same instance gives true without comparing fields.
    return mat != null && (this == mat || (color.equals(mat.color) && direction.equals(mat.direction)));
  }
}
