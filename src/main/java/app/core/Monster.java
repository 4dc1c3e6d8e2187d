/*
 * Each constant builds its data once, in the private constructor. The MonsterType constructor
 * passes that type's id, name, sprite, size and experience. The int constructor passes its id with
 * no name or sprite, size 32 and no experience. A missing name or sprite is derived from the
 * constant name. One Look is shared by sprite, appearance and frame, and data and info point to
 * the same DirectionLabels. fromId maps an id back to a constant by scanning them all.
 */
package app.core;

import com.solnovex.enums.MonsterType;

/**
 * The creature types. A constant that MonsterType also has takes its id, name, sprite and size from
 * that MonsterType constant; the newer ones have their own id, their name as display text and a
 * sprite named after them.
 */
public enum Monster {
    /**
     * These constants take everything from the MonsterType constant of the same name.
     */
    RAT(MonsterType.RAT),
    BAT(MonsterType.BAT),
    SNAKE(MonsterType.SNAKE),
    LARVA(MonsterType.LARVA),
    DWARF_APPRENTICE(MonsterType.DWARF_APPRENTICE),
    DWARF_WARRIOR(MonsterType.DWARF_WARRIOR),
    DWARF_ANCIENT(MonsterType.DWARF_ANCIENT),
    DWARF_COMBATANT(MonsterType.DWARF_COMBATANT),
    DWARF_LUMBERJACK(MonsterType.DWARF_LUMBERJACK),
    DWARF_MAGE(MonsterType.DWARF_MAGE),
    ELF(MonsterType.ELF),
    ELF_VILLAGER(MonsterType.ELF_VILLAGER),
    ELF_VIGILANTE(MonsterType.ELF_VIGILANTE),
    ELF_KNIGHT(MonsterType.ELF_KNIGHT),
    ELF_MAGE(MonsterType.ELF_MAGE),
    ORC_SOLDIER(MonsterType.ORC_SOLDIER),
    ORC_PALADIN(MonsterType.ORC_PALADIN),
    ORC_RAMPAGE(MonsterType.ORC_RAMPAGE),
    ORC_ASSAULTER(MonsterType.ORC_ASSAULTER),
    ORC_MAGE(MonsterType.ORC_MAGE),
    CYCLOPS(MonsterType.CYCLOPS),
    PRIMAL_CYCLOPS(MonsterType.PRIMAL_CYCLOPS),
    CYCLOPS_HUNTER(MonsterType.CYCLOPS_HUNTER),
    MAD_CYCLOPS(MonsterType.MAD_CYCLOPS),
    CYCLOPS_MAGE(MonsterType.CYCLOPS_MAGE),
    MINOTAUR(MonsterType.MINOTAUR),
    MINOTAUR_PATROL(MonsterType.MINOTAUR_PATROL),
    MINOTAUR_SENTINEL(MonsterType.MINOTAUR_SENTINEL),
    MINOTAUR_VANGUARD(MonsterType.MINOTAUR_VANGUARD),
    MINOTAUR_WARLOCK(MonsterType.MINOTAUR_WARLOCK),
    FROZEN_MINOTAUR(MonsterType.FROZEN_MINOTAUR),
    GHOST(MonsterType.GHOST),
    SKELETON(MonsterType.SKELETON),
    SKELETON_WARRIOR(MonsterType.SKELETON_WARRIOR),
    DEMON_SKELETON(MonsterType.DEMON_SKELETON),
    COLD_SKELETON(MonsterType.COLD_SKELETON),
    ROTTEN_SKELETON(MonsterType.ROTTEN_SKELETON),
    MONK(MonsterType.MONK),
    DARK_MONK(MonsterType.DARK_MONK),
    NECROMANCER(MonsterType.NECROMANCER),
    MUMMY(MonsterType.MUMMY),
    VAMPIRE_APPRENTICE(MonsterType.VAMPIRE_APPRENTICE),
    VAMPIRE(MonsterType.VAMPIRE),
    VAMPIRE_LORD(MonsterType.VAMPIRE_LORD),
    GRIM_REAPER(MonsterType.GRIM_REAPER),
    POSSESSED_PUMPKIN(MonsterType.POSSESSED_PUMPKIN),
    RIPPED_EYE(MonsterType.RIPPED_EYE),
    COLD_BANSHEE(MonsterType.COLD_BANSHEE),
    GIANT_SPIDER(MonsterType.GIANT_SPIDER),
    BLACK_SPIDER(MonsterType.BLACK_SPIDER),
    GLACIAL_SPIDER(MonsterType.GLACIAL_SPIDER),
    SMALL_DRAGON(MonsterType.SMALL_DRAGON),
    DRAGON(MonsterType.DRAGON),
    ROYAL_DRAGON(MonsterType.ROYAL_DRAGON),
    FROZEN_DRAGON(MonsterType.FROZEN_DRAGON),
    DARK_DRAGON(MonsterType.DARK_DRAGON),
    DRY_DRAGON(MonsterType.DRY_DRAGON),
    MYSTIC_HYDRA(MonsterType.MYSTIC_HYDRA),
    DARK_HYDRA(MonsterType.DARK_HYDRA),
    FROST_HYDRA(MonsterType.FROST_HYDRA),
    TURAMAK(MonsterType.TURAMAK),
    GROMARAK(MonsterType.GROMARAK),
    MEDUSA(MonsterType.MEDUSA),
    WITCH(MonsterType.WITCH),
    ICE_WITCH(MonsterType.ICE_WITCH),
    EARTH_WITCH(MonsterType.EARTH_WITCH),
    HUNTER(MonsterType.HUNTER),
    SAVAGE(MonsterType.SAVAGE),
    PEASANT(MonsterType.PEASANT),
    SMASHER(MonsterType.SMASHER),
    DESTROYER(MonsterType.DESTROYER),
    SORCERER(MonsterType.SORCERER),
    DEMONATION_DEMON_SHOOTER(MonsterType.DEMONATION_DEMON_SHOOTER),
    DEMONATION_DEMON(MonsterType.DEMONATION_DEMON),
    DEMON(MonsterType.DEMON),
    THE_SOUL_CRUSHER(MonsterType.THE_SOUL_CRUSHER),
    THE_SKULL_SHREDDER(MonsterType.THE_SKULL_SHREDDER),
    AKHANAMUR(MonsterType.AKHANAMUR),
    FROST_DEMON(MonsterType.FROST_DEMON),
    FLAME(MonsterType.FLAME),
    ELF_WARLOCK(MonsterType.ELF_WARLOCK),
    BRUTAL_ORC(MonsterType.BRUTAL_ORC),
    BRUTUS(MonsterType.BRUTUS),
    ARCANE_HYDRA(MonsterType.ARCANE_HYDRA),
    BLIZZARD_BRINGER(MonsterType.BLIZZARD_BRINGER),
    FIERCE_MEDUSA(MonsterType.FIERCE_MEDUSA),
    MESSENGER_OF_DEATH(MonsterType.MESSENGER_OF_DEATH),
    LIFE_ABSORBER(MonsterType.LIFE_ABSORBER),
    UNSTOPPABLE_POWER(MonsterType.UNSTOPPABLE_POWER),
    ULTIMATE_SPELLCASTER(MonsterType.ULTIMATE_SPELLCASTER),
    GILDA(MonsterType.GILDA),
    OLGA(MonsterType.OLGA),
    ELF_EMINENT(MonsterType.ELF_EMINENT),
    ORC_WARDEN(MonsterType.ORC_WARDEN),
    RED_WIDOW(MonsterType.RED_WIDOW),
    DUSK_HYDRA(MonsterType.DUSK_HYDRA),
    TRIMON(MonsterType.TRIMON),
    VETERAN_VAMPIRE(MonsterType.VETERAN_VAMPIRE),
    THE_OBSERVER(MonsterType.THE_OBSERVER),
    AGNES(MonsterType.AGNES),
    ALRAATH(MonsterType.ALRAATH),
    AKORUN(MonsterType.AKORUN),
    DWARVIN(MonsterType.DWARVIN),
    BLACK_WIDOW(MonsterType.BLACK_WIDOW),
    WILMA(MonsterType.WILMA),
    DUSK_DRAGON(MonsterType.DUSK_DRAGON),
    FIERCE_BONES(MonsterType.FIERCE_BONES),
    MINOTAUR_GUARDIAN(MonsterType.MINOTAUR_GUARDIAN),
    MIGHTY_BANSHEE(MonsterType.MIGHTY_BANSHEE),
    CYCLOPS_SPPELLCASTER(MonsterType.CYCLOPS_SPPELLCASTER),
    VORACIOUS_MEDUSA(MonsterType.VORACIOUS_MEDUSA),
    THE_LIFE_TAKER(MonsterType.THE_LIFE_TAKER),
    MERIMAHTUM(MonsterType.MERIMAHTUM),
    DRAVENASTUS(MonsterType.DRAVENASTUS),
    MASTER_SORCERER(MonsterType.MASTER_SORCERER),
    THOK(MonsterType.THOK),
    MORGANA(MonsterType.MORGANA),
    /**
     * From here on the ids are local, 90001 to 90015 in order, and no MonsterType stands behind
     * them.
     */
    ADRAKAR(90001),
    BANSHEE(90002),
    BEHEMOTH(90003),
    DYING_DUTY(90004),
    EXPLORER(90005),
    HOLLOW(90006),
    KYROZEN(90007),
    LIGHTBRINGER(90008),
    MOHRAG(90009),
    OMOTHYMUS(90010),
    ORBWEAVER(90011),
    SAND_WITCH(90012),
    THE_FREE_SPIRIT(90013),
    THUNDER_DRAGON(90014),
    VICIOUS_SPIDER(90015);

    /**
     * Either the MonsterType id or the number given in the constant; fromId matches on it.
     */
    public final int id;
    /** The display name; the same as info.name and data.name. */
    public final String name;
    /** The creature's sprite definition (name, sprite name, id, width, height, experience). */
    public final DirectionLabels data;
    /** The same definition as data. */
    public final DirectionLabels info;
    /** How the creature is drawn; appearance and frame are the same. */
    public final Look sprite;
    public final Look appearance;
    public final Look frame;

    /**
     * The atlas name of a creature's sprite (its regions are the name plus Up, Down, Left or
     * Right), its size, and how far above a 32-pixel creature its health bar and name sit.
     */
    public static final class Look {
        public final String name;
        public final int width;
        public final int height;
        public final int offsetY;
        public final int nameHeight;

        /**
         * The Look is square, since width and height both take size. offsetY and nameHeight grow
         * with it: size 32 gives 0 and 48, and size 64 gives 32 and 80.
         */
        Look(String name, int size) {
            this.name = name;
            this.width = size;
            this.height = size;
            this.offsetY = size - 32;
            this.nameHeight = size + 16;
        }
    }

    Monster(MonsterType type) {
        // Each of the type's values passes through as it is; only a null name or sprite falls back
        // in the main constructor.
        this(type.id, type.name, type.sprite, type.size, type.exp);
    }

    Monster(int id) {
        // A null name and sprite make the main constructor derive both from the constant name.
        this(id, null, null, 32, 0);
    }

    private Monster(int id, String name, String sprite, int size, int exp) {
        this.id = id;
        // When no name is given, it comes from Item.displayText of the constant name.
        this.name = name != null ? name : Item.displayText(name());
        // The fallback sprite name is the constant name lower-cased without underscores, so
        // SAND_WITCH becomes sandwitch and THE_FREE_SPIRIT becomes thefreespirit.
        this.sprite = new Look(sprite != null ? sprite : name().toLowerCase().replace("_", ""), size);
        // All three Look fields hold the same instance.
        this.appearance = this.sprite;
        this.frame = this.sprite;
        // Built from the already derived name and sprite name, so data agrees with name and
        // sprite; width and height both take size.
        this.data = new DirectionLabels(this.name, this.sprite.name, id, size, size, exp);
        // info is the same object as data.
        this.info = data;
    }

    /** The creature type with this id, or null. */
    public static Monster fromId(int id) {
        // A linear scan in declaration order on each call; the first constant whose id matches is
        // returned.
        for (Monster monster : values()) {
            if (monster.id == id) return monster;
        }
        return null;
    }
}
