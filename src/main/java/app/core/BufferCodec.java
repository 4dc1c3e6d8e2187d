/*
 * Declares how messages and their integer ids are read from and written to a ByteBuffer for a
 * KryoNet connection.
 */
package app.core;

import com.esotericsoftware.kryonet.Connection;

import java.nio.ByteBuffer;

public interface BufferCodec {
    Object read(Connection connection, ByteBuffer byteBuffer);
    void write(Connection connection, ByteBuffer byteBuffer, Object message);
    int readId(ByteBuffer byteBuffer);
    void writeId(ByteBuffer byteBuffer, int id);
    int getSize();
}
