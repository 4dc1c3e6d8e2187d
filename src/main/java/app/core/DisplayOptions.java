package app.core;

/**
 * An outfit inside a message (LayoutParams): the outfit's code, the worn mount's type id (0: none)
 * and its two addons.
 */
public class DisplayOptions {
    public int outfitId;
    public int mountId;
    public boolean addon1;
    public boolean addon2;

    public DisplayOptions() {
    }

    public DisplayOptions(int outfitId, int mountId, boolean addon1, boolean addon2) {
        this.outfitId = outfitId;
        this.mountId = mountId;
        this.addon1 = addon1;
        this.addon2 = addon2;
    }

    public DisplayOptions(int outfitId, boolean addon1, boolean addon2) {
        this(outfitId, 0, addon1, addon2);
    }
}
