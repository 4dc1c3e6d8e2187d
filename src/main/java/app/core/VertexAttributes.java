/*
 * Names component offsets inside packed vertex elements and defines channel descriptors with
 * sequential ids from a static counter. POSITION through OFFSET get ids 0 to 12 in declaration
 * order, while the three 2D descriptors use -1 and take no id. Instances start their own offset
 * sequence from wherever the counter stands. The nested fillers are lazily created singletons that
 * write default values into every element of a float channel, stepping through it by the channel's
 * stride.
 */
package app.core;

import java.util.Arrays;

public class VertexAttributes {
    /**
     * Each constant is an offset within one element, added to the element's start just as the
     * fillers add +0 to +5 to i. For example, with stride 4, element 2's green is at 2 * 4 +
     * GREEN_OFFSET = 9.
     */
    public static final int VEC3_X = 0;
    public static final int VEC3_Y = 1;
    public static final int VEC3_Z = 2;
    public static final int VEC4_X = 0;
    public static final int VEC4_Y = 1;
    public static final int VEC4_Z = 2;
    public static final int VEC4_W = 3;
    public static final int RANGE_START = 0;
    public static final int RANGE_END = 1;
    public static final int VEC2_X = 0;
    public static final int VEC2_Y = 1;
    public static final int RED_OFFSET = 0;
    public static final int GREEN_OFFSET = 1;
    public static final int BLUE_OFFSET = 2;
    public static final int ALPHA_OFFSET = 3;
    public static final int QUAT_X = 0;
    public static final int QUAT_Y = 1;
    public static final int QUAT_Z = 2;
    public static final int QUAT_W = 3;
    public static final int REGION_U = 0;
    public static final int REGION_V = 1;
    public static final int REGION_U2 = 2;
    public static final int REGION_V2 = 3;
    public static final int REGION_HALF_WIDTH = 4;
    public static final int REGION_HALF_HEIGHT = 5;
    /**
     * If a channel stores a cosine and sine pair at these offsets, OneZeroFiller's 1 and 0 are the
     * values for a zero angle.
     */
    public static final int COS_OFFSET = 0;
    public static final int SIN_OFFSET = 1;

    /**
     * Declared above the descriptors, so its zero is assigned before their allocateIndex calls
     * run. If it were moved below them, its initializer would reset it to 0 after ids 0 to 12 had
     * been handed out, and later calls would reuse those ids.
     */
    private static int counter = 0;
    private int offset;

    /**
     * Returns the current counter and then advances it. After class initialization the counter
     * stands at 13.
     */
    public static int allocateIndex() {
        int i = counter;
        counter = i + 1;
        return i;
    }

    /**
     * Copies the static counter into this instance. With no further allocateIndex calls, a new
     * instance therefore starts at 13.
     */
    public void resetOffset() {
        this.offset = counter;
    }

    /**
     * Advances only this instance's offset and never the static counter, so separate instances
     * hand out the same numbers, and later allocateIndex calls can repeat them.
     */
    public int nextOffset() {
        int off = this.offset;
        this.offset = off + 1;
        return off;
    }

    /**
     * Each allocateIndex call runs in textual order, so reordering these lines changes every id
     * after the moved one.
     */
    public static final ChannelArray.Descriptor POSITION = new ChannelArray.Descriptor(allocateIndex(), Float.TYPE, 3);
    public static final ChannelArray.Descriptor NORMAL = new ChannelArray.Descriptor(allocateIndex(), Float.TYPE, 3);
    public static final ChannelArray.Descriptor TANGENT = new ChannelArray.Descriptor(allocateIndex(), Float.TYPE, 3);
    public static final ChannelArray.Descriptor COLOR = new ChannelArray.Descriptor(allocateIndex(), Float.TYPE, 4);
    /**
     * Its count of 6 matches the six REGION_* offsets and the six values TexCoordFiller writes per
     * element.
     */
    public static final ChannelArray.Descriptor TEXCOORD_SET = new ChannelArray.Descriptor(allocateIndex(), Float.TYPE, 6);
    public static final ChannelArray.Descriptor TEXCOORD0 = new ChannelArray.Descriptor(allocateIndex(), Float.TYPE, 2);
    public static final ChannelArray.Descriptor COLOR_PACKED = new ChannelArray.Descriptor(allocateIndex(), Float.TYPE, 4);
    public static final ChannelArray.Descriptor POINT_SIZE = new ChannelArray.Descriptor(allocateIndex(), Float.TYPE, 1);
    public static final ChannelArray.Descriptor BLEND_WEIGHT = new ChannelArray.Descriptor(allocateIndex(), BlendWeights.class, 1);
    public static final ChannelArray.Descriptor ANIMATION = new ChannelArray.Descriptor(allocateIndex(), AnimationState.class, 1);
    public static final ChannelArray.Descriptor NORMAL_MAP = new ChannelArray.Descriptor(allocateIndex(), Float.TYPE, 3);
    public static final ChannelArray.Descriptor SCALE = new ChannelArray.Descriptor(allocateIndex(), Float.TYPE, 1);
    public static final ChannelArray.Descriptor OFFSET = new ChannelArray.Descriptor(allocateIndex(), Float.TYPE, 3);
    /**
     * Fixed at -1 rather than allocated, so these leave the counter unchanged.
     */
    public static final ChannelArray.Descriptor POSITION_2D = new ChannelArray.Descriptor(-1, Float.TYPE, 2);
    public static final ChannelArray.Descriptor COLOR_2D = new ChannelArray.Descriptor(-1, Float.TYPE, 4);
    public static final ChannelArray.Descriptor TEXCOORD_2D = new ChannelArray.Descriptor(-1, Float.TYPE, 6);

    public VertexAttributes() {
        resetOffset();
    }

    public static class ZeroColorFiller implements ChannelArray.Initializer<ChannelArray.FloatChannel> {
        private static ZeroColorFiller instance;

        /**
         * Creates the instance on first request and returns that same object afterwards. The other
         * fillers follow the same pattern.
         */
        public static ZeroColorFiller getInstance() {
            if (instance == null) {
                instance = new ZeroColorFiller();
            }
            return instance;
        }

        /**
         * Writes 0, 0, 0, 1 into the first four slots of each element and leaves any further slots
         * untouched. The stride must be at least 4, or one element's writes run into the next, and
         * it must be nonzero, or the loop never ends. The array length must be a multiple of the
         * stride. Example: stride 4 and length 8 give [0, 0, 0, 1, 0, 0, 0, 1].
         */
        @Override
        public void init(ChannelArray.FloatChannel data) {
            float[] channels = data.items;
            int limit = channels.length;
            for (int i = 0; i < limit; i += data.stride) {
                float[] items = data.items;
                items[i + 0] = 0.0f;
                items[i + 1] = 0.0f;
                items[i + 2] = 0.0f;
                items[i + 3] = 1.0f;
            }
        }
    }

    public static class OneZeroFiller implements ChannelArray.Initializer<ChannelArray.FloatChannel> {
        private static OneZeroFiller instance;

        public static OneZeroFiller getInstance() {
            if (instance == null) {
                instance = new OneZeroFiller();
            }
            return instance;
        }

        /**
         * Writes 1 then 0 at the start of each element. Example: stride 2 and length 6 give [1, 0,
         * 1, 0, 1, 0]. The stride must be at least 2 and nonzero.
         */
        @Override
        public void init(ChannelArray.FloatChannel data) {
            float[] channels = data.items;
            int limit = channels.length;
            for (int i = 0; i < limit; i += data.stride) {
                float[] items = data.items;
                items[i] = 1.0f;
                items[i + 1] = 0.0f;
            }
        }
    }

    public static class OnesFiller implements ChannelArray.Initializer<ChannelArray.FloatChannel> {
        private static OnesFiller instance;

        public static OnesFiller getInstance() {
            if (instance == null) {
                instance = new OnesFiller();
            }
            return instance;
        }

        /**
         * Ignores the stride and sets every slot of the array to 1.
         */
        @Override
        public void init(ChannelArray.FloatChannel data) {
            float[] items = data.items;
            Arrays.fill(items, 0, items.length, 1.0f);
        }
    }

    public static class FullFiller implements ChannelArray.Initializer<ChannelArray.FloatChannel> {
        private static FullFiller instance;

        public static FullFiller getInstance() {
            if (instance == null) {
                instance = new FullFiller();
            }
            return instance;
        }

        /**
         * Same effect as OnesFiller: every slot, regardless of stride, becomes 1.
         */
        @Override
        public void init(ChannelArray.FloatChannel data) {
            float[] items = data.items;
            Arrays.fill(items, 0, items.length, 1.0f);
        }
    }

    public static class TexCoordFiller implements ChannelArray.Initializer<ChannelArray.FloatChannel> {
        private static TexCoordFiller instance;

        public static TexCoordFiller getInstance() {
            if (instance == null) {
                instance = new TexCoordFiller();
            }
            return instance;
        }

        /**
         * Per element, writes u = 0, v = 0, u2 = 1, v2 = 1 and both half sizes 0.5 at REGION_U
         * through REGION_HALF_HEIGHT. The stride must be at least 6, and the array length must be
         * a multiple of it, or the writes at i + 5 overrun the array.
         */
        @Override
        public void init(ChannelArray.FloatChannel data) {
            float[] channels = data.items;
            int limit = channels.length;
            for (int i = 0; i < limit; i += data.stride) {
                float[] items = data.items;
                items[i + 0] = 0.0f;
                items[i + 1] = 0.0f;
                items[i + 2] = 1.0f;
                items[i + 3] = 1.0f;
                items[i + 4] = 0.5f;
                items[i + 5] = 0.5f;
            }
        }
    }
}
