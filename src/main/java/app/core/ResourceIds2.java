/*
 * Holds one integer constant, assigned once in a static initializer.
 */
package app.core;

public abstract class ResourceIds2 {
    public static final int layoutId;

    static {
        layoutId = 2131165266;
    }
}
