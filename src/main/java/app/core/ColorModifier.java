/*
 * Particle components that write each particle's colour into the controller's colour channel.
 * RandomColorModifier fills four floats per particle from MathUtil.random. TintModifier samples a
 * ColorTimeline for the colour and takes alpha from a RangeCurve, scaled by a value read from each
 * particle's position channel. Its init registers the channels that apply and updateValues use, so
 * it must run first. apply sets up new particles and stores each one's alpha range; updateValues
 * recolours all live particles from that stored range.
 */
package app.core;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public abstract class ColorModifier extends ParticleComponent {
    Data.FloatChannel attribute;

    @Override
    public void init() {
        // Base init registers the colour channel into attribute; overriding subclasses call
        // super.init to get it.
        attribute = (Data.FloatChannel) controller.particles.addChannel(VertexAttributes.COLOR);
    }

    public static class RandomColorModifier extends ColorModifier {
        Data.FloatChannel output;

        @Override
        public RandomColorModifier copy() {
            return new RandomColorModifier();
        }

        @Override
        public void init() {
            // Keeps the colour channel in its own field, output, which apply writes.
            output = (Data.FloatChannel) controller.particles.addChannel(VertexAttributes.COLOR);
        }

        @Override
        public void apply(int emitterIndex, int particleIndex) {
            final int stride = output.stride;
            // Writes particleIndex particles starting at particle emitterIndex. With stride 4,
            // emitterIndex 2 and particleIndex 3, i runs 8, 12, 16, each filling four floats.
            for (int i = emitterIndex * stride, n = i + particleIndex * stride; i < n; i += output.stride) {
                output.data[i] = MathUtil.random();
                output.data[i + 1] = MathUtil.random();
                output.data[i + 2] = MathUtil.random();
                output.data[i + 3] = MathUtil.random();
            }
        }
    }

    public static class TintModifier extends ColorModifier {
        Data.FloatChannel input, output;

        public ColorTimeline tint = new ColorTimeline();

        public RangeCurve alphaCurve;

        public TintModifier() {
            alphaCurve = new RangeCurve();
            // The default alpha range reaches up to 1.
            alphaCurve.setHigh(1);
        }

        public TintModifier(TintModifier modifier) {
            this();
            copyFrom(modifier);
        }

        @Override
        public TintModifier copy() {
            return new TintModifier(this);
        }

        @Override
        public void init() {
            super.init();
            Data.VertexAttribute posAttr = VertexAttributes.POSITION_2D;
            // The 2D position attribute gets a fresh channel id, so output is a separate channel
            // that holds each particle's low and span values.
            posAttr.id = controller.channels.newId();
            output = (Data.FloatChannel) controller.particles.addChannel(posAttr);
            input = (Data.FloatChannel) controller.particles.addChannel(VertexAttributes.POSITION);
        }

        @Override
        public void apply(int emitterIndex, int particleIndex) {
            final int attributeStride = attribute.stride;
            final int outputStride = output.stride;
            final int inputStride = input.stride;
            // vi starts at offset 2, the third float of the particle's position entry, which feeds
            // the curve.
            for (int i = (emitterIndex * attributeStride), va = (emitterIndex * outputStride),
                         vi = (emitterIndex * inputStride) + 2, n = i + (particleIndex
                    * attributeStride); i < n; i += attributeStride, va += outputStride, vi += inputStride) {

                final float low = alphaCurve.getLow();
                final float high = alphaCurve.getHigh();
                final float scale = alphaCurve.getScale(input.data[vi]);

                // New particles take the timeline's colour at 0, and alpha is low + (high − low) ×
                // scale; low 0.2, high 1 and scale 0.5 give 0.6.
                tint.sampleInto(0, attribute.data, i);
                attribute.data[i + 3] = (low + ((high - low) * scale));
                // Low and span are stored per particle so updateValues can rebuild alpha without
                // the curve's bounds.
                output.data[va] = (low);
                output.data[va + 1] = (high - low);
            }
        }

        public void copyFrom(TintModifier value) {
            tint.copyFrom(value.tint);
            alphaCurve.load(value.alphaCurve);
        }

        @Override
        public void write(Json json) {
            json.writeValue("alpha", alphaCurve);
            json.writeValue("color", tint);
        }

        @Override
        public void updateValues() {
            // Covers every live particle from the first, where apply covers only a given range.
            final int total = controller.particles.size * attribute.stride;
            int i = 0, va = 0, n = i + total,
                    vi = 2;
            while (i < n) {
                float t = input.data[vi];

                tint.sampleInto(t, attribute.data, i);
                // Same alpha formula as apply, using the stored low and span and the curve's scale
                // at t.
                attribute.data[i + 3] = (output.data[va] + (output.data[va + 1]
                        * alphaCurve.getScale(t)));

                i += attribute.stride;
                va += output.stride;
                vi += input.stride;
            }
        }

        @Override
        public void read(Json json, JsonValue jsonData) {
            // Replaces the curve and the timeline with new objects; write uses the same keys.
            alphaCurve = json.readValue("alpha", RangeCurve.class, jsonData);
            tint = json.readValue("color", ColorTimeline.class, jsonData);
        }
    }
}
