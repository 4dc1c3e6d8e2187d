/*
 * Hash key that matches on the identity of ref plus an int index. Two keys are equal only when
 * they hold the very same object, not merely an equal one, and the same index.
 */
package app.core;

public final class IdentityKey {

    public final Object ref;
    public final int index;

    public IdentityKey(Object ref, int index) {
        this.ref = ref;
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        } else {
            IdentityKey that = (IdentityKey) obj;

            return this.ref == that.ref && this.index == that.index;
        }
    }

    @Override
    public final int hashCode() {
        // The identity hash agrees with the == test in equals; overflow in the multiply simply
        // wraps.
        return System.identityHashCode(this.ref) * '\uffff' + this.index;
    }
}
