package app.core;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryonet.KryoSerialization;

/**
 * The links' kryonet serialization: kryo's, registration required, with object references as the
 * link asks. reset() clears kryo's state between sessions. writeRaw keeps already serialized bytes
 * in a buffer of the given size.
 */
public class PacketSerialization extends KryoSerialization {
    private final Output raw;

    public PacketSerialization(int bufferSize, boolean references) {
        super(newKryo(references));
        raw = new Output(bufferSize);
    }

    private static Kryo newKryo(boolean references) {
        Kryo kryo = new Kryo();
        kryo.setReferences(references);
        kryo.setRegistrationRequired(true);
        return kryo;
    }

    public void reset() {
        getKryo().reset();
        raw.clear();
    }

    public void writeRaw(byte[] bytes) {
        raw.writeBytes(bytes);
    }
}
