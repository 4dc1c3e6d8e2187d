package app.core;

/** Told about changes of the world state; WorldView holds one. */
public interface WorldListener {
}
