/*
 * Mutable holder of a count, a payload and a timestamp, tied to a required owner; a null owner
 * makes the constructor throw NullPointerException.
 */
package app.core;

public final class SourceState {
    public int count;
    public Object payload;
    public final Owner owner;
    public long timestamp;

    public SourceState(Owner owner) {
        if (owner != null) {
            this.owner = owner;
            return;
        }
        throw null;
    }
}
