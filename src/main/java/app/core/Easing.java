/*
 * Supplies shared libGDX Interpolation instances as static fields: a double pulse, a linear curve
 * with a small pulse added, a scaled-down linear curve, a rise-and-fall triangle, and plain linear
 * under the Easing type. Each maps progress a to an output, and the three-argument apply inherited
 * from Interpolation scales that output between start and end.
 */
package app.core;

import com.badlogic.gdx.math.Interpolation;

public class Easing extends Interpolation {
    public static Interpolation pulseEasing = new PulseEasing();
    public static Interpolation offsetEasing = new OffsetEasing(0.025f);
    public static Interpolation slowEasing = new SlowEasing();
    public static Interpolation triangleEasing = new TriangleEasing();
    /**
     * Plain linear progress under the Easing type, for moves that must reach their end.
     */
    public static Easing standard = new Easing() {
        @Override
        public float apply(float a) {
            return a;
        }
    };

    @Override
    public float apply(float a) {
        // A bare Easing maps every input to 0; standard overrides this to give linear progress.
        return 0;
    }

    public static class PulseEasing extends Interpolation {
        @Override
        public float apply(float a) {
            // Equals 0.25 - 0.25·cos(4πa), so it is 0 at a = 0, 0.5 and 1 and peaks at 0.5 when a
            // = 0.25 and 0.75.
            return (float) (0.25 + 0.25 * Math.cos(4 * Math.PI * a + Math.PI));
        }

        @Override
        public float apply(float start, float end, float a) {
            return super.apply(start, end, a);
        }
    }

    public static class OffsetEasing extends Interpolation {
        float offsetAmount;

        public OffsetEasing(float offsetAmount) {
            this.offsetAmount = offsetAmount;
        }

        @Override
        public float apply(float a) {
            // pulseEasing.apply(0, offsetAmount, a) is offsetAmount times the pulse, so with 0.025
            // it adds at most 0.0125, at a = 0.25 and 0.75, and nothing at either end.
            return linear.apply(a) + pulseEasing.apply(0, offsetAmount, a);
        }

        @Override
        public float apply(float start, float end, float a) {
            return super.apply(start, end, a);
        }
    }

    public static class SlowEasing extends Interpolation {
        @Override
        public float apply(float a) {
            // Reaches only 0.4 at a = 1, so a move using it stops at 40% of the way.
            return a * 0.4f;
        }

        @Override
        public float apply(float start, float end, float a) {
            return super.apply(start, end, a);
        }
    }

    public static class TriangleEasing extends Interpolation {
        @Override
        public float apply(float a) {
            // Rises from 0 to 1 by a = 0.5 and falls back to 0 at a = 1; a = 0.25 and a = 0.75
            // both give 0.5.
            var dbl = a * 2;
            if (a <= 0.5) {
                return dbl;
            }
            return 2 - dbl;
        }
    }
}
