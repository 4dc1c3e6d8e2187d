/*
 * Mutable index and enabled pair; the no-argument constructor leaves them at 0 and false.
 */
package app.core;

public class SlotState {
    public int index;
    public boolean enabled;

    public SlotState(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

    public SlotState() {
    }
}
