/*
 * Two-argument consumer whose accept may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface IoBiConsumer<T, U> {
    void accept(T t, U u) throws IOException;
}
