/*
 * Describes each spell with a numeric id, a level value, an aim flag, a cooldown, a display name,
 * an icon, the skill types that may use it and a damage type. Four static lists group constants by
 * behaviour, and the instance predicates answer by membership in those lists, so putting a spell
 * in a group means adding it to a list, not setting a field. The ids cover 1 to 41 with each used
 * once, so getById returns null only outside that range.
 */
package com.solnovex.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum SpellType {
    CREATE_RUNE(40, 25, false, 1f, "Create Rune", "createRuneIcon", Arrays.asList(SkillType.Magic, SkillType.Healer), DamageType.PHYSICAL),
    MINOR_STRIKE(18, 0, false, 1.5f, "Energy Strike", "minorStrikeIcon", Collections.singletonList(SkillType.Magic), DamageType.ENERGY),
    FIRE_STRIKE(1, 0, false, 1.5f, "Fire Strike", "fireStrikeIcon", Collections.singletonList(SkillType.Magic), DamageType.FIRE),
    STRONG_FIRE_STRIKE(39, 80, false, 6f, "Strong Fire Strike", "strongFireStrikeIcon", Collections.singletonList(SkillType.Magic), DamageType.FIRE),
    FIRE_BALL(2, 0, true, 1.5f, "Fire Ball", "fireBallIcon", Collections.singletonList(SkillType.Magic), DamageType.FIRE),
    FIRE_WAVE(3, 0, false, 1.5f, "Fire Wave", "fireWaveIcon", Collections.singletonList(SkillType.Magic), DamageType.FIRE),
    ENERGY_SURGE(20, 50, false, 3f, "Energy Surge", "energySurgeIcon", Collections.singletonList(SkillType.Magic), DamageType.ENERGY),
    THUNDERSTORM(28, 150, false, 30f, "Thunderstorm", "thunderstormIcon", Collections.singletonList(SkillType.Magic), DamageType.ENERGY),
    MINOR_EARTH_STRIKE(31, 0, false, 1.5f, "Earth Strike", "earthStrikeIcon", Collections.singletonList(SkillType.Healer), DamageType.EARTH),
    ICE_STRIKE(24, 0, false, 1.5f, "Ice Strike", "iceStrikeIcon", Collections.singletonList(SkillType.Healer), DamageType.ICE),
    STRONG_ICE_STRIKE(38, 80, false, 6f, "Strong Ice Strike", "strongIceStrikeIcon", Collections.singletonList(SkillType.Healer), DamageType.ICE),
    ICE_BALL(26, 0, true, 1.5f, "Ice Ball", "iceBallIcon", Collections.singletonList(SkillType.Healer), DamageType.ICE),
    ICE_WAVE(27, 0, false, 1.5f, "Ice Wave", "iceWaveIcon", Collections.singletonList(SkillType.Healer), DamageType.ICE),
    EARTH_SURGE(32, 50, false, 3f, "Earth Surge", "earthSurgeIcon", Collections.singletonList(SkillType.Healer), DamageType.EARTH),
    NATURAL_INTERVENTION(33, 150, false, 30f, "Natural Interv.", "naturalInterventionIcon", Collections.singletonList(SkillType.Healer), DamageType.EARTH),

    /**
     * These four spells have an empty skillTypesAllowed list, so no SkillType matches them; here
     * the list is a mutable ArrayList, while the others come from Arrays.asList (fixed size) or
     * Collections.singletonList (immutable).
     */
    DOOM_STRIKE(23, 0, false, 1.5f, "Doom Strike", "fireStrikeIcon", new ArrayList<SkillType>(), DamageType.DEATH),
    ENERGY_WAVE(15, 0, false, 1.5f, "Energy Wave", "fireWaveIcon", new ArrayList<SkillType>(), DamageType.ENERGY),
    /**
     * PARALIZE has a null damageType, unlike the other spells in this block.
     */
    PARALIZE(19, 0, false, 1.5f, "Paralyze", "fireWaveIcon", new ArrayList<SkillType>(), null),
    ICE_SURGE(25, 0, false, 1.5f, "Ice Surge", "iceSurgeIcon", new ArrayList<SkillType>(), DamageType.ICE),

    DEFY(12, 10, false, 1f, "Defy", "defyIcon", Collections.singletonList(SkillType.Melee), DamageType.PHYSICAL),
    THROWING_KNIFE(5, 0, false, 1.5f, "Throwing Knife", "trhowingKnifeIcon", Collections.singletonList(SkillType.Melee), DamageType.PHYSICAL),
    BRUTAL_SLASH(37, 120, false, 22.5f, "Brutal Slash", "brutalSlashIcon", Collections.singletonList(SkillType.Melee), DamageType.PHYSICAL),
    TWIST_RAGE(4, 0, false, 1.5f, "Twist Rage", "twistRageIcon", Collections.singletonList(SkillType.Melee), DamageType.PHYSICAL),
    STRONG_TWIST_RAGE(21, 65, false, 4.5f, "Strong Twist Rage", "strongTwistRageIcon", Collections.singletonList(SkillType.Melee), DamageType.PHYSICAL),

    MAGIC_ARROW(6, 0, false, 1.5f, "Magic Arrow", "magicArrowIcon", Collections.singletonList(SkillType.Distance), DamageType.PHYSICAL),
    CREATE_ARROW(7, 0, false, 1f, "Create Arrow", "createArrowIcon", Collections.singletonList(SkillType.Distance), DamageType.PHYSICAL),
    CREATE_EXPLOSIVE_ARROW(41, 30, false, 1f, "Create Ex. Arrow", "createExplosiveArrowIcon", Collections.singletonList(SkillType.Distance), DamageType.PHYSICAL),
    ARROW_STORM(8, 0, true, 1.5f, "Arrow Storm", "arrowStormIcon", Collections.singletonList(SkillType.Distance), DamageType.PHYSICAL),
    STRONG_ARROW_STORM(22, 50, false, 4.5f, "Strong Arrow Storm", "strongArrowStormIcon", Collections.singletonList(SkillType.Distance), DamageType.PHYSICAL),

    /**
     * From here to the end every spell passes null as its damage type, so callers reading
     * damageType must handle null.
     */
    HURRY(9, 0, false, 1f, "Hurry", "hurryIcon", Arrays.asList(SkillType.Distance, SkillType.Magic, SkillType.Healer, SkillType.Melee), null),
    INVISIBILITY(10, 15, false, 5f, "Invisibility", "invisibilityIcon", Arrays.asList(SkillType.Distance, SkillType.Magic, SkillType.Healer), null),
    MANA_BLOCK(13, 0, false, 1f, "Mana Block", "manaBlockIcon", Arrays.asList(SkillType.Distance, SkillType.Magic, SkillType.Healer), null),
    FIND_TARGET(36, 20, false, 1f, "Find Target", "findTargetIcon", Arrays.asList(SkillType.Distance, SkillType.Magic, SkillType.Healer, SkillType.Melee), null),
    MINOR_HEAL(16, 0, false, 1f, "Minor Heal", "minorHealIcon", Arrays.asList(SkillType.Distance, SkillType.Magic, SkillType.Healer, SkillType.Melee), null),
    HEAL(11, 0, false, 1f, "Heal", "healIcon", Arrays.asList(SkillType.Distance, SkillType.Magic, SkillType.Healer, SkillType.Melee), null),
    STRONG_HEAL(17, 50, false, 1f, "Strong Heal", "strongHealIcon", Arrays.asList(SkillType.Distance, SkillType.Magic, SkillType.Healer), null),
    REGENERATION(29, 100, false, 1f, "Regeneration", "recuperationIcon", Collections.singletonList(SkillType.Melee), null),

    HEAL_TARGET(14, 15, false, 1f, "Heal Target", "healTargetIcon1", Collections.singletonList(SkillType.Healer), null),
    HEAL_TARGET_2(34, 15, false, 1f, "Heal Target 2", "healTargetIcon2", Collections.singletonList(SkillType.Healer), null),
    HEAL_TARGET_3(35, 15, false, 1f, "Heal Target 3", "healTargetIcon3", Collections.singletonList(SkillType.Healer), null),
    HEAL_STORM(30, 40, false, 1f, "Heal Storm", "healStormIcon", Collections.singletonList(SkillType.Healer), null);


    /**
     * Enum constants are created before these static fields are set, so every list holds fully
     * built constants.
     */
    public static final List<SpellType> SUPPORT_SPELLS = Arrays.asList(
            HURRY, HEAL, MINOR_HEAL, STRONG_HEAL, INVISIBILITY, CREATE_ARROW, CREATE_EXPLOSIVE_ARROW,
            CREATE_RUNE, FIND_TARGET, MANA_BLOCK, DEFY, HEAL_TARGET, HEAL_TARGET_2, HEAL_TARGET_3, REGENERATION, HEAL_STORM
    );

    /**
     * Every entry here is also in SUPPORT_SPELLS; HEAL_STORM is a support spell that is left out
     * of this list.
     */
    public static final List<SpellType> ALLOWED_IN_STACK_SPELLS = Arrays.asList(
            HEAL, MINOR_HEAL, STRONG_HEAL, FIND_TARGET, HEAL_TARGET, HEAL_TARGET_2, HEAL_TARGET_3, REGENERATION
    );

    public static final List<SpellType> ANIMATED_SPELLS = Arrays.asList(
            MINOR_STRIKE, FIRE_STRIKE, STRONG_FIRE_STRIKE, FIRE_BALL, DOOM_STRIKE, ICE_STRIKE, STRONG_ICE_STRIKE, ICE_BALL, MINOR_EARTH_STRIKE
    );

    /**
     * DEFY is in both this list and SUPPORT_SPELLS, so the groups overlap rather than splitting
     * spells into separate kinds.
     */
    public static final List<SpellType> NO_PROJECTILE_SPELLS = Arrays.asList(
            ENERGY_WAVE, ENERGY_SURGE, THUNDERSTORM, FIRE_WAVE, TWIST_RAGE, STRONG_TWIST_RAGE, STRONG_ARROW_STORM, DEFY, HEAL_STORM,
            ICE_WAVE, ICE_SURGE, EARTH_SURGE, NATURAL_INTERVENTION
    );

    public final int id;
    public final int level;
    public final boolean allowsAim;
    /**
     * The only non-final field; a new value assigned here changes the cooldown for every later use
     * of that constant for the rest of the run.
     */
    public float cooldown;
    public final String name;
    public final String iconImage;
    public final List<SkillType> skillTypesAllowed;
    public final DamageType damageType;

    /**
     * Argument order matters because neighbouring parameters share a type: the two ints are id
     * then level, and the two strings are display name then icon name.
     */
    SpellType(int id, int level, boolean allowsAim, float cooldown, String name, String iconImage, List<SkillType> skillTypesAllowed, DamageType damageType) {
        this.id = id;
        this.level = level;
        this.allowsAim = allowsAim;
        this.cooldown = cooldown;
        this.name = name;

        this.iconImage = iconImage;
        this.skillTypesAllowed = skillTypesAllowed;
        this.damageType = damageType;
    }

    /**
     * Linear scan over values(); for example 19 gives PARALIZE, while 0 or 42 give null.
     */
    public static SpellType getById(int value) {
        for (SpellType t : values()) {
            if (t.id == value) return t;
        }
        return null;
    }

    /**
     * Checks membership with List.contains, which is linear in the list size; the other three
     * predicates work the same way on their own lists.
     */
    public boolean hasNoProjectile() {
        return NO_PROJECTILE_SPELLS.contains(this);
    }

    public boolean isAllowedInStack() {
        return ALLOWED_IN_STACK_SPELLS.contains(this);
    }

    public boolean isAnimated() {
        return ANIMATED_SPELLS.contains(this);
    }

    public boolean isSupportSpell(){
        return SUPPORT_SPELLS.contains(this);
    }
}
