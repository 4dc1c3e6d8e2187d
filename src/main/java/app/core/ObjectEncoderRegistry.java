/*
 * Collects per-type encoders in a Builder and copies them into an immutable-by-use registry. Each
 * encode call passes the output stream, the encoder map, the data-encoder map and the fallback to
 * a new com.google.firebase.encoders.proto.b and calls p with the object. Builder starts with a
 * fallback that throws EncodingException naming the type that has no encoder.
 */
package app.core;

import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ObjectEncoderRegistry {
    public final Map dataEncoders;

    /**
     * An encoder to be used when none can be found for a particular type
     */
    public final IoBiConsumer fallbackEncoder;
    /**
     * Keyed by Class, as filled by Builder.registerEncoder.
     */
    public final Map encoders;

    public ObjectEncoderRegistry(Map encoders, Map dataEncoders, IoBiConsumer fallbackEncoder) {
        this.encoders = encoders;
        this.dataEncoders = dataEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A new b is created for every call, so no per-stream state carries over between encodes.
     */
    public void encode(Object obj, OutputStream outputStream) throws IOException {
        new com.google.firebase.encoders.proto.b(outputStream, this.encoders, dataEncoders, fallbackEncoder).p(obj);
    }

    /**
     * Only IOException is caught here, so any other exception thrown while encoding still reaches
     * the caller.
     */
    public byte[] encodeToBytes(Object obj) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            encode(obj, baos);
        } catch (IOException e) {
            // ignored; whatever was written so far is returned
        }
        return baos.toByteArray();
    }

    /**
     * Builder used to add new encoders
     */
    public static final class Builder implements EncoderRegistry {
        /**
         * getCanonicalName returns null for anonymous and local classes, so for those the message
         * ends in the word null.
         */
        public static final IoBiConsumer DEFAULT_FALLBACK = (obj, objEncoderContext) -> {
            throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        };
        public final Map<Class<?>, IoBiConsumer> encoders = new HashMap();
        public final Map<Class<?>, Object> dataEncoders = new HashMap<>();
        public IoBiConsumer fallbackEncoder = DEFAULT_FALLBACK;

        public Builder() {
        }

        /**
         * The configurator registers its encoders on this same builder, and the builder is
         * returned for chaining.
         */
        public Builder configure(EncoderConfig configurator) {
            configurator.configure(this);
            return this;
        }

        @Override
        public Builder registerEncoder(Class type, IoBiConsumer encoder) {
            this.encoders.put(type, encoder);
            this.dataEncoders.remove(type);
            return this;
        }

        public ObjectEncoderRegistry build() {
            // Both maps are copied, so registrations made on the builder afterwards don't reach a
            // registry that is already built. The encoder objects themselves are shared.
            return new ObjectEncoderRegistry(new HashMap<>(this.encoders),
                    new HashMap<>(this.dataEncoders),
                    this.fallbackEncoder);
        }
    }
}
