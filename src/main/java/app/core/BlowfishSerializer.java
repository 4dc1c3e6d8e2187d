/*
 * Kryo serializer decorator that Blowfish-encrypts whatever the wrapped serializer writes and
 * decrypts it again on read, while copy bypasses encryption. Each write and read builds a fresh
 * cipher from the shared key.
 */
package app.core;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishSerializer extends Serializer {
    private final Serializer serializer;
    /**
     * Static, so every instance uses the key given to the most recent constructor call.
     */
    private static SecretKeySpec cipherKey;

    public BlowfishSerializer (final Serializer p_serializer, final byte[] keyBytes) {
        serializer = p_serializer;
        cipherKey = new SecretKeySpec(keyBytes, "Blowfish");
    }

    @Override
    public Object copy(final Kryo kryo, final Object original) {
        return serializer.copy(kryo, original);
    }

    /**
     * Any lookup or key failure surfaces as a KryoException.
     */
    private static Cipher createCipher(final int opmode) {
        try {
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(opmode, cipherKey);
            return cipher;
        } catch (final Exception p_e) {
            throw new KryoException(p_e);
        }
    }

    @Override
    public void write(final Kryo kryo, final Output output,
                      final Object object) {
        final Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
        final CipherOutputStream cipherOutputStream = new CipherOutputStream(output, cipher);
        // close() on this wrapper does nothing, so only the explicit close below finishes the
        // cipher stream.
        final Output cipherOutput = new Output(cipherOutputStream, 256) {
            @Override
            public void close() {
            }
        };
        serializer.write(kryo, cipherOutput, object);
        // Flush before closing so that bytes still in the 256-byte buffer reach the cipher.
        cipherOutput.flush();
        try {
            // Closing the cipher stream runs the cipher's final step and emits the last block;
            // without it the tail of the data would never be written.
            cipherOutputStream.close();
        } catch (IOException ex) {
            throw new KryoException(ex);
        }
    }

    @Override
    public Object read(final Kryo kryo, final Input input,
                       final Class type) {
        final Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
        final CipherInputStream cipherInputStream = new CipherInputStream(input, cipher);
        final Input cipherInput = new Input(cipherInputStream, 256);
        return serializer.read(kryo, cipherInput, type);
    }
}
