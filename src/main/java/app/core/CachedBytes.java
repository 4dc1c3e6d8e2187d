/*
 * Computes a subclass's byte array lazily and keeps it only through a weak reference, so
 * computeBytes runs again whenever the garbage collector has cleared the cached copy.
 */
package app.core;

import java.lang.ref.WeakReference;

public abstract class CachedBytes extends ByteHolder {
    /**
     * Holds no array, so a new instance's first cache.get() returns null and triggers computation.
     */
    public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);

    public WeakReference<byte[]> cache = EMPTY_REF;

    public CachedBytes(byte[] bytes) {
        super(bytes);
    }

    /**
     * Computes the bytes cached by {@link #getBoundedByteArray()}
     *
     * @return Array of bytes to be referred
     */
    public abstract byte[] computeBytes();

    @Override
    public final byte[] getBoundedByteArray() {
        byte[] b;
        // Checking and refilling the cache under the lock means concurrent callers never compute
        // at once, and the local b keeps the array strongly reachable until it is returned.
        synchronized (this) {
            b = cache.get();
            if (b == null) {
                b = computeBytes();
                cache = new WeakReference<>(b);
            }
        }
        return b;
    }
}
