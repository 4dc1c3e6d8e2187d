/*
 * Thread-local Long whose value starts at zero in each thread until set.
 */
package app.core;

public final class ZeroLongLocal extends ThreadLocal<Long> {
    @Override
    public final Long initialValue() {
        return Long.valueOf(0);
    }
}
