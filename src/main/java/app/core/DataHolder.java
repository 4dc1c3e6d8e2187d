package app.core;

/** The type DropChances is held as: it names no member. */
public interface DataHolder {
}
