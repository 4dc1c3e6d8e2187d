package com.solnovex.entities;

import com.solnovex.enums.DamageType;

/**
 * A monster's resistance (or weakness) to one damage type, as a factor on the damage it takes.
 */
public class DamageModifier {
    public final DamageType damageType;
    public final float modifier;

    public DamageModifier(DamageType damageType, float modifier) {
        this.damageType = damageType;
        this.modifier = modifier;
    }
}
