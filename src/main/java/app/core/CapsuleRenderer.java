/*
 * Draws a shaft-and-tip shape in 3D by building a rotation whose local Y axis points from start to
 * end. Each part is drawn by combining a placement with the drawer's current transform, and that
 * transform is set back at the end. Scratch vectors and matrices come from the inherited obtain
 * methods and are handed back through freeTemps, so none may be kept after the call.
 */
package app.core;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class CapsuleRenderer extends TempPool {

    /** Draws a shaft from the start point towards the end point, topped by a tip whose length is
     * radiusScale times the whole length. */
    public static void drawCapsule (ShapeDrawer shapeDrawer, float startX, float startY, float startZ, float endX, float endY, float endZ,
                                    float radiusScale, float radius, int segments) {
        Vector3 start = obtainVector3().set(startX, startY, startZ);
        Vector3 end = obtainVector3().set(endX, endY, endZ);
        float mainLength = start.dst(end);
        // Worked example: start (0,0,0), end (0,0,10), radiusScale 0.2, radius 0.5 gives length
        // 10, tip length 2, radiusError 2 × √(1/3) × 2 ≈ 2.31, lengthBy2 (10 − 2) / 2 = 4 and
        // shaft radius ≈ 1.15.
        float errorScaled = mainLength * radiusScale;
        float radiusError = (float) (errorScaled * Math.sqrt(1f / 3)) * 2f;
        float lengthBy2 = (mainLength - errorScaled) / 2f;
        float errorRadius = radiusError * radius;

        Vector3 f = obtainVector3().set(end).sub(start).nor();
        // Crossing the direction with Z gives a perpendicular. When the direction is parallel to Z
        // the product is zero, so X is used instead.
        Vector3 up = obtainVector3().set(f).crs(Vector3.Z);
        if (up.isZero()) up.set(Vector3.X);
        // crs changes up in place and returns it, so side is the same object as up. up is then
        // rebound to a fresh vector, which leaves side with its value and completes an orthonormal
        // frame.
        Vector3 side = up.crs(f).nor();
        up = obtainVector3().set(f).crs(side).nor();

        // The same unit direction as f, held in its own vector.
        Vector3 roofCenter = obtainVector3().set(end).sub(start).nor();

        Matrix4 previousTransform = shapeDrawer.swapTransform(obtainMatrix4());
        Matrix4 newTransform = obtainMatrix4();
        // Columns 0, 1 and 2 are up, the direction and side, which maps each part's local Y axis
        // onto the start-to-end direction.
        newTransform.val[Matrix4.M00] = up.x;
        newTransform.val[Matrix4.M01] = f.x;
        newTransform.val[Matrix4.M02] = side.x;
        newTransform.val[Matrix4.M10] = up.y;
        newTransform.val[Matrix4.M11] = f.y;
        newTransform.val[Matrix4.M12] = side.y;
        newTransform.val[Matrix4.M20] = up.z;
        newTransform.val[Matrix4.M21] = f.z;
        newTransform.val[Matrix4.M22] = side.z;

        Matrix4 worldSpaceTransform = obtainMatrix4();

        // Centers the cylinder lengthBy2 from the start, so its full height of 2 × lengthBy2 spans
        // exactly the shaft.
        newTransform.setTranslation(obtainVector3().set(roofCenter).scl(lengthBy2).add(startX, startY, startZ));
        // Each placement is combined with the transform taken from the drawer above, so the
        // caller's transform still takes part in drawing.
        shapeDrawer.setTransform(worldSpaceTransform.set(newTransform).mul(previousTransform));
        Cylinders.draw(shapeDrawer, errorRadius, lengthBy2 * 2f, errorRadius, segments);

        // The tip sits where the shaft ends, at mainLength minus the tip length from the start,
        // which is 8 in the example above.
        newTransform.setTranslation(obtainVector3().set(roofCenter).scl(lengthBy2 * 2f).add(startX, startY, startZ));
        shapeDrawer.setTransform(worldSpaceTransform.set(newTransform).mul(previousTransform));
        Spheres.draw(shapeDrawer, radiusError, errorScaled, radiusError, segments);

        shapeDrawer.setTransform(previousTransform);
        freeTemps();
    }
}
