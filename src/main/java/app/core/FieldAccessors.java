/*
 * Per-field serialization helpers: each accessor handles one field of an object, reached through
 * the inherited access object and index, and can copy it between two objects, write it to an
 * output or read it back. Primitive and String accessors move the value directly, while the object
 * accessor passes values through the registry and checks its index first. Write and read of one
 * accessor must match, since each write emits only the value itself.
 */
package app.core;

import com.esotericsoftware.kryo.KryoException;

class FieldAccessors {

    public FieldAccessors() {
    }

    /**
     * Common parent of the typed accessors; adds nothing to the adapter it extends.
     */
    public static abstract class BaseFieldAccessor extends AdapterContext.TypeAdapter {

    }
    public static final class BooleanFieldAccessor extends BaseFieldAccessor {

        @Override
        public void copy (Object original, Object copy) {
            // Reads from the original and writes to the copy at the same index, with no
            // conversion.
            access.setBoolean(copy, index, access.getBoolean(original, index));
        }

        @Override
        public void write (ByteOutputBase output, Object object) {
            output.writeBoolean(access.getBoolean(object, index));
        }

        @Override
        public void read (BufferedInputBase input, Object object) {
            access.setBoolean(object, index, input.readBoolean());
        }
    }

    public static final class ByteFieldAccessor extends BaseFieldAccessor {

        @Override
        public void copy (Object original, Object copy) {
            access.setByte(copy, index, access.getByte(original, index));
        }

        @Override
        public void write (ByteOutputBase output, Object object) {
            output.writeByte(access.getByte(object, index));
        }

        @Override
        public void read (BufferedInputBase input, Object object) {
            access.setByte(object, index, input.readByte());
        }
    }

    public static final class CharFieldAccessor extends BaseFieldAccessor {

        @Override
        public void copy (Object original, Object copy) {
            access.setChar(copy, index, access.getChar(original, index));
        }

        @Override
        public void write (ByteOutputBase output, Object object) {
            output.writeChar(access.getChar(object, index));
        }

        @Override
        public void read (BufferedInputBase input, Object object) {
            access.setChar(object, index, input.readChar());
        }
    }
    public static final class ShortFieldAccessor extends BaseFieldAccessor {

        @Override
        public void copy (Object original, Object copy) {
            access.setShort(copy, index, access.getShort(original, index));
        }

        @Override
        public void write (ByteOutputBase output, Object object) {
            output.writeShort(access.getShort(object, index));
        }

        @Override
        public void read (BufferedInputBase input, Object object) {
            access.setShort(object, index, input.readShort());
        }
    }

    public static final class IntFieldAccessor extends BaseFieldAccessor {

        @Override
        public void copy (Object original, Object copy) {
            access.setInt(copy, index, access.getInt(original, index));
        }

        @Override
        public void write (ByteOutputBase output, Object object) {
            // optimizePositive chooses between the variable-length and the plain int methods. The
            // reading side must see the same setting, or every later field is read from the wrong
            // offset.
            if (optimizePositive)
                output.writeVarInt(access.getInt(object, index), false);
            else
                output.writeInt(access.getInt(object, index));
        }

        @Override
        public void read (BufferedInputBase input, Object object) {
            // Mirrors write: the branch taken here has to be the one write took for these bytes.
            if (optimizePositive)
                access.setInt(object, index, input.readVarInt(false));
            else
                access.setInt(object, index, input.readInt());
        }
    }

    public static final class FloatFieldAccessor extends BaseFieldAccessor {

        @Override
        public void copy (Object original, Object copy) {
            access.setFloat(copy, index, access.getFloat(original, index));
        }

        @Override
        public void write (ByteOutputBase output, Object object) {
            output.writeFloat(access.getFloat(object, index));
        }

        @Override
        public void read (BufferedInputBase input, Object object) {
            access.setFloat(object, index, input.readFloat());
        }
    }

    public static final class LongFieldAccessor extends BaseFieldAccessor {

        @Override
        public void copy (Object original, Object copy) {
            access.setLong(copy, index, access.getLong(original, index));
        }

        @Override
        public void write (ByteOutputBase output, Object object) {
            // Same choice as the int accessor, between the variable-length and the plain long
            // methods, with the same need for write and read to agree.
            if (optimizePositive)
                output.writeVarLong(access.getLong(object, index), false);
            else
                output.writeLong(access.getLong(object, index));
        }

        @Override
        public void read (BufferedInputBase input, Object object) {
            if (optimizePositive)
                access.setLong(object, index, input.readVarLong(false));
            else
                access.setLong(object, index, input.readLong());
        }
    }

    public static final class DoubleFieldAccessor extends BaseFieldAccessor {
        @Override
        public void copy(Object original, Object copy) {
            access.setDouble(copy, index, access.getDouble(original, index));
        }

        @Override
        public void write(ByteOutputBase output, Object object) {
            output.writeDouble(access.getDouble(object, index));
        }

        @Override
        public void read(BufferedInputBase input, Object object) {
            access.setDouble(object, index, input.readDouble());
        }
    }

    public static final class StringFieldAccessor extends BaseFieldAccessor {

        @Override
        public void copy (Object original, Object copy) {
            // Copies the reference; Java strings are immutable, so sharing it cannot let one
            // object change the other's value.
            access.set(copy, index, access.getString(original, index));
        }

        @Override
        public void write (ByteOutputBase output, Object object) {
            output.writeString(access.getString(object, index));
        }

        @Override
        public void read (BufferedInputBase input, Object object) {
            // The string read is stored through the generic set, as no typed string setter is
            // used.
            access.set(object, index, input.readString());
        }
    }

    /**
     * Accessor for object-typed fields; unlike the typed ones, it checks that an access index was
     * assigned, treating -1 as none.
     */
    public static final class ObjectFieldAccessor extends ReflectiveField {

        @Override
        public void copy (Object original, Object copy) {
            try {
                // -1 means no index was assigned, so the field cannot be reached and the copy
                // fails at once.
                if (index == -1) throw new KryoException("Unknown acess index");
                // The field value goes through registry.copy rather than being shared by
                // reference.
                access.set(copy, index, registry.copy(access.get(original, index)));
            } catch (KryoException e) {
                // Kryo exceptions get a trace entry naming this accessor and its field, then
                // propagate unchanged.
                e.addTrace(this + " (" + field.getName() + ")");
                throw e;
            } catch (RuntimeException e) {
                // Other runtime failures are wrapped so that they carry the same trace entry.
                KryoException cpe = new KryoException(e);
                cpe.addTrace(this + " (" + field.getName() + ")");
                throw cpe;
            }
        }

        public ObjectFieldAccessor(AdapterContext typeContext) {
            super(typeContext);
        }

        @Override
        public Object getValue (Object object) {
            // Same -1 guard as copy, so a read of an unindexed field fails with a KryoException
            // rather than reaching the access object.
            if (index == -1) throw new KryoException("Unknown acess index");
            return access.get(object, index);
        }

        @Override
        public void setValue (Object object, Object value) {
            // The value is stored as given, with no copying.
            if (index == -1) throw new KryoException("Unknown acess index");
            access.set(object, index, value);
        }
    }
}
