package app.core;

import com.solnovex.enums.SkillType;
import com.solnovex.enums.SpellType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The spells. A constant that SpellType also has takes its data from that SpellType constant. The
 * newer spells have their own id and name and behave like the SpellType spell they are given.
 */
public enum Equipment {
    CREATE_RUNE(SpellType.CREATE_RUNE),
    MINOR_STRIKE(SpellType.MINOR_STRIKE),
    FIRE_STRIKE(SpellType.FIRE_STRIKE),
    STRONG_FIRE_STRIKE(SpellType.STRONG_FIRE_STRIKE),
    FIRE_BALL(SpellType.FIRE_BALL),
    THUNDERSTORM(SpellType.THUNDERSTORM),
    MINOR_EARTH_STRIKE(SpellType.MINOR_EARTH_STRIKE),
    ICE_STRIKE(SpellType.ICE_STRIKE),
    STRONG_ICE_STRIKE(SpellType.STRONG_ICE_STRIKE),
    ICE_BALL(SpellType.ICE_BALL),
    NATURAL_INTERVENTION(SpellType.NATURAL_INTERVENTION),
    DOOM_STRIKE(SpellType.DOOM_STRIKE),
    DEFY(SpellType.DEFY),
    THROWING_KNIFE(SpellType.THROWING_KNIFE),
    BRUTAL_SLASH(SpellType.BRUTAL_SLASH),
    TWIST_RAGE(SpellType.TWIST_RAGE),
    STRONG_TWIST_RAGE(SpellType.STRONG_TWIST_RAGE),
    MAGIC_ARROW(SpellType.MAGIC_ARROW),
    ARROW_STORM(SpellType.ARROW_STORM),
    STRONG_ARROW_STORM(SpellType.STRONG_ARROW_STORM),
    MANA_BLOCK(SpellType.MANA_BLOCK),
    FIND_TARGET(SpellType.FIND_TARGET),
    MINOR_HEAL(SpellType.MINOR_HEAL),
    HEAL(SpellType.HEAL),
    STRONG_HEAL(SpellType.STRONG_HEAL),
    HEAL_TARGET(SpellType.HEAL_TARGET),
    HEAL_TARGET_2(SpellType.HEAL_TARGET_2),
    HEAL_TARGET_3(SpellType.HEAL_TARGET_3),
    HEAL_STORM(SpellType.HEAL_STORM),
    EARTH_BALL(42, SpellType.FIRE_BALL, Element.EARTH),
    ENERGY_BALL(43, SpellType.FIRE_BALL, Element.ENERGY),
    STRONG_HEAL_TARGET(44, SpellType.HEAL_TARGET, null),
    STRONG_MAGIC_ARROW(45, SpellType.MAGIC_ARROW, Element.PHYSICAL),
    STRONG_THUNDERSTORM(46, SpellType.THUNDERSTORM, Element.ENERGY);

    public final int id;
    /** The display text. */
    public final String name;
    /** The classes that may cast the spell. */
    public final List<CharacterClass> classes;
    public final Element element;
    public final int levelReq;
    /** The region name of the spell's icon. */
    public final String iconName;
    /** The sound file of a spell with its own sound, else null; sound is the same. */
    public final String soundPath;
    public final String sound;
    /** Cast on a target (an enemy, or a friend for the target heals). */
    public final boolean targeted;
    /** The spell's button stays checked while a target is being chosen. */
    public final boolean checkable;
    private final SpellType like;

    Equipment(SpellType type) {
        this(type.id, type.name, type, Element.of(type.damageType));
    }

    Equipment(int id, SpellType like, Element element) {
        this(id, null, like, element);
    }

    private Equipment(int id, String name, SpellType like, Element element) {
        this.id = id;
        this.like = like;
        this.name = name != null ? name : displayText(name());
        this.element = element;
        this.levelReq = like.level;
        this.iconName = name != null ? like.iconImage : lowerCamel(name()) + "Icon";
        this.classes = new ArrayList<>();
        for (SkillType skill : like.skillTypesAllowed) {
            this.classes.add(CharacterClass.fromCode(skill.id));
        }
        // Only these spells have a sound of their own; it is loaded at start.
        this.soundPath = Arrays.asList("THUNDERSTORM", "NATURAL_INTERVENTION", "STRONG_THUNDERSTORM", "ARROW_STORM",
                "STRONG_ARROW_STORM", "BRUTAL_SLASH", "STRONG_TWIST_RAGE", "TWIST_RAGE").contains(name()) ? "sounds/" + lowerCamel(name()) + ".wav" : null;
        this.sound = soundPath;
        this.targeted = !like.hasNoProjectile() && (!like.isSupportSpell() || name().startsWith("HEAL_TARGET")
                || name().startsWith("STRONG_HEAL_TARGET"));
        this.checkable = targeted;
    }

    private static String lowerCamel(String constant) {
        StringBuilder text = new StringBuilder();
        for (String word : constant.toLowerCase().split("_")) {
            text.append(text.length() == 0 ? word : java.lang.Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return text.toString();
    }

    private static String displayText(String constant) {
        String camel = lowerCamel(constant);
        return java.lang.Character.toUpperCase(camel.charAt(0)) + camel.substring(1).replaceAll("([A-Z])", " $1");
    }

    public static Equipment fromId(int id) {
        for (Equipment equipment : values()) {
            if (equipment.id == id) return equipment;
        }
        return null;
    }

    /** An attack spell picks the next enemy by itself when none is targeted. */
    public boolean autoTargets() {
        return targeted && !like.isSupportSpell();
    }

    /** Aimable spells may be cast at a place instead of a target, except in the tutorial. */
    public boolean canCastWithoutTarget(boolean tutorial) {
        return !tutorial && like.allowsAim;
    }

    /** Spells that hit at once, shown by their impact before the projectile. */
    public boolean hasInstantImpact() {
        return like.isAnimated();
    }

    /** Spells without a projectile, shown only by their impact. */
    public boolean isImpactOnly() {
        return like.hasNoProjectile();
    }
}
