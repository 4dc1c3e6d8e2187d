/*
 * Spawn-shape value that fills a vector axis by axis from inherited fields and per-axis values
 * sampled at a given percent; g copies it through the copy constructor, which also calls the
 * inherited d.
 */
package app.core;

import com.badlogic.gdx.graphics.g3d.particles.values.PrimitiveSpawnShapeValue;
import com.badlogic.gdx.math.Vector3;

public final class BoxSpawnShape extends PrimitiveSpawnShapeValue {

  public BoxSpawnShape() {
  }

  @Override
  public SpawnShape g() {
    return new BoxSpawnShape(this);
  }

  @Override
  public void l(Vector3 aVector3, float percent) {
        aVector3.x = F + G * x.t(percent);
        aVector3.y = H + I * y.t(percent);
        aVector3.z = J + K * z.t(percent);
    }

    public BoxSpawnShape (BoxSpawnShape BoxSpawnShape) {
        super(BoxSpawnShape);
        d(BoxSpawnShape);
    }
}
