package com.solnovex.enums;

import com.solnovex.entities.DamageModifier;
import com.solnovex.entities.MonsterAbility;
import com.solnovex.utils.LootEntry;
import java.util.List;

// This file is the second half of the MonsterType enum. It copies the values of a
// MonsterStats record into the enum's fields, looks a monster type up by its id, and
// defines the MonsterStats holder with its several constructors.
public enum MonsterType {
    ;

    public final int id;
    public final String name;
    public final String sprite;
    public final int level;
    public final int hp;
    public final int exp;
    public final int armor;
    public final int shielding;
    public final int speed;
    public final int attackStandingDistance;
    public final List<MonsterAbility> monsterAttacks;
    public final List<? extends LootEntry> loots;
    public final List<DamageModifier> resistances;
    public final int size;
    public final int width;
    public final int fleeOnHealthPerc;
    public final boolean seeInvisible;
    public final int spawnTime;
    public final boolean boss;
    /**
     * This is the only field that is not final. It can be changed at run time, and because enum
     * constants are singletons, one change is seen everywhere that constant is used.
     */
    public float spawnTodayChangePerc;

    /**
     * Scalar stats are copied out of the holder, so the holder is not kept. The three lists are
     * stored as given rather than copied, so later changes to a passed list show through this
     * constant. A null stats argument throws NullPointerException.
     */
    MonsterType(int id, String name, String sprite, MonsterStats stats, List<MonsterAbility> monsterAttacks, List<? extends LootEntry> loots,
                List<DamageModifier> resistances) {
        this.id = id;
        this.name = name;
        this.sprite = sprite;
        this.level = stats.level;
        this.hp = stats.hp;
        this.armor = stats.armor;
        this.shielding = stats.shielding;
        this.exp = stats.exp;
        this.speed = stats.speed;
        this.size = stats.size;
        this.width = stats.width;
        this.fleeOnHealthPerc = stats.fleeOnHealthPerc;
        this.seeInvisible = stats.seeInvisible;
        this.spawnTime = stats.spawnTime;
        this.boss = stats.boss;
        this.attackStandingDistance = stats.attackStandingDistance;
        this.monsterAttacks = monsterAttacks;
        this.loots = loots;
        this.resistances = resistances;
        this.spawnTodayChangePerc = stats.spawnTodayChangePerc;
    }

    /**
     * Linear scan over all constants. It returns the first constant whose id matches, so if two
     * constants share an id the later one can never be found. It returns null when nothing
     * matches, and callers must handle that.
     */
    public static MonsterType getById(int id) {
        for (MonsterType m : values()) {
            if (m.id == id) return m;
        }
        return null;
    }


    /**
     * Every field starts at Java defaults (0, false, 0f) unless a constructor sets it.
     * seeInvisible is the exception: every constructor without a seeInvisible parameter sets it to
     * true. Constructors are told apart by argument count and by int versus int[] versus boolean,
     * so swapping argument types picks a different overload.
     */
    private static class MonsterStats {
        public int level;
        public int hp;
        public int exp;
        public int armor;
        public int shielding;
        public int speed;
        public int attackStandingDistance;
        public int size;
        public int width;
        public boolean seeInvisible;
        public int fleeOnHealthPerc;
        public int spawnTime;
        public boolean boss;
        public float spawnTodayChangePerc;

        /**
         * This constructor leaves spawnTime, width, fleeOnHealthPerc, boss and
         * spawnTodayChangePerc at their defaults.
         */
        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int size) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.seeInvisible = true;
        }

        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int size, int fleeOnHealthPerc) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.fleeOnHealthPerc = fleeOnHealthPerc;
            this.seeInvisible = true;
        }

        // The last int is accepted but not stored by this constructor.
        public MonsterStats(int spawnTime, int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int size, int width) {
            this.spawnTime = spawnTime;
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.seeInvisible = true;
        }

        // The int before boss is accepted but not stored by this constructor.
        public MonsterStats(int spawnTime, int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int size, int width, boolean boss) {
            this.spawnTime = spawnTime;
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.seeInvisible = true;
            this.boss = boss;
        }

        /**
         * This and the next constructor are the only ones that can make a monster unable to see
         * invisible.
         */
        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int size, int fleeOnHealthPerc, boolean seeInvisible) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.fleeOnHealthPerc = fleeOnHealthPerc;
            this.seeInvisible = seeInvisible;
        }

        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int size, boolean seeInvisible) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.seeInvisible = seeInvisible;
        }

        /**
         * dim must have at least two elements: dim[0] becomes size and dim[1] becomes width. For
         * example, {2, 3} gives size 2 and width 3. A shorter array throws
         * ArrayIndexOutOfBoundsException, and a null array throws NullPointerException.
         */
        public MonsterStats(int spawnTime, int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int[] dim) {
            this.spawnTime = spawnTime;
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = dim[0];
            this.width = dim[1];
            this.seeInvisible = true;
        }

        public MonsterStats(int spawnTime, int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int[] dim, boolean boss) {
            this.spawnTime = spawnTime;
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = dim[0];
            this.width = dim[1];
            this.seeInvisible = true;
            this.boss = boss;
        }

        /**
         * Here boss comes before size, unlike the spawnTime overloads, where boss comes last.
         */
        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, boolean boss, int size) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = size;
            this.seeInvisible = true;
            this.boss = boss;
        }

        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, boolean boss, int[] dim) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = dim[0];
            this.width = dim[1];
            this.seeInvisible = true;
            this.boss = boss;
        }

        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int[] dim) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = dim[0];
            this.width = dim[1];
            this.seeInvisible = true;
        }

        /**
         * This is the only constructor that sets spawnTodayChangePerc. With every other
         * constructor it stays 0f.
         */
        public MonsterStats(int level, int hp, int exp, int armor, int shielding, int speed, int attackStandingDistance, int[] dim, float spawnTodayChangePerc) {
            this.level = level;
            this.hp = hp;
            this.exp = exp;
            this.armor = armor;
            this.shielding = shielding;
            this.speed = speed;
            this.attackStandingDistance = attackStandingDistance;
            this.size = dim[0];
            this.width = dim[1];
            this.seeInvisible = true;
            this.spawnTodayChangePerc = spawnTodayChangePerc;
        }
    }

}
