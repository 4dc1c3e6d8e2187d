package com.solnovex.entities;

import com.solnovex.enums.OutfitType;

/**
 * An outfit with its two addons worn or not.
 */
public class Outfit {
    public final OutfitType type;
    public final boolean firstAddon;
    public final boolean secondAddon;

    public Outfit(OutfitType type, boolean firstAddon, boolean secondAddon) {
        this.type = type;
        this.firstAddon = firstAddon;
        this.secondAddon = secondAddon;
    }
}
