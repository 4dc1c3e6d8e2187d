/*
 * Maps a file name to a Resource; implementations decide how.
 */
package app.core;

public interface Resolver {
    Resource resolve(String fileName);
}
