/*
 * Holds display options and three public values; the three-argument constructor passes its
 * arguments into a new DisplayOptions stored in options.
 */
package app.core;

public class SettingsBundle {
    public DisplayOptions options;
    public int count;
    public boolean flagB;
    public boolean flagC;

    public SettingsBundle() {
    }

    public SettingsBundle(final int count, final boolean flagB, final boolean flagC) {
        this.options = new DisplayOptions(count, flagB, flagC);
    }
}
