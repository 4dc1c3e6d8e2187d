package app.core;

/**
 * Mutable box for one int. value starts at 0.
 * A mutable int wrapper; the no-argument constructor leaves value at 0.
 */
public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public IntHolder() {}
}
