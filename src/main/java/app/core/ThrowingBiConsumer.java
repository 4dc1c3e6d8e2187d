/*
 * Two-argument callback with untyped arguments whose accept may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface ThrowingBiConsumer {
    void accept(Object t, Object u) throws IOException;
}
