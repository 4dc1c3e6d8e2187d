package app.core;

/**
 * Mutable box for one int. value starts at 0.
 */
public class IntHolder {

    public int value;

    public IntHolder() {}
}
