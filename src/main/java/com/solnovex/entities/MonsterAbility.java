package com.solnovex.entities;

import com.solnovex.enums.AttackType;
import com.solnovex.enums.SpellType;

/**
 * One attack of a monster: a plain attack of an AttackType or a spell, with its damage range and,
 * for all but the first melee attack, a chance.
 */
public class MonsterAbility {
    public final AttackType attackType;
    public final SpellType spellType;
    public final int minDamage;
    public final int maxDamage;
    public final float chance;

    public MonsterAbility(AttackType attackType, int minDamage, int maxDamage) {
        this(attackType, minDamage, maxDamage, 100f);
    }

    public MonsterAbility(AttackType attackType, int minDamage, int maxDamage, float chance) {
        this.attackType = attackType;
        this.spellType = null;
        this.minDamage = minDamage;
        this.maxDamage = maxDamage;
        this.chance = chance;
    }

    public MonsterAbility(SpellType spellType, int minDamage, int maxDamage, float chance) {
        this.attackType = null;
        this.spellType = spellType;
        this.minDamage = minDamage;
        this.maxDamage = maxDamage;
        this.chance = chance;
    }
}
