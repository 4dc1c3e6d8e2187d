/*
 * Mutable holder for one boolean flag, off unless set.
 */
package app.core;

public class Toggle {

    public boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }

    public Toggle() {}
}
