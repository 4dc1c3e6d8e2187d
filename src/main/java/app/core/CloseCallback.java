package app.core;

/**
 * Told when Escape closes a dialog window (see EscapeCloseListener); BaseDialog is one.
 */
public interface CloseCallback {
    void dispose();
}
