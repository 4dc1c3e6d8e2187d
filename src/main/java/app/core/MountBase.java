/*
 * Defines each mount kind with its type id, pack path, display name, starter and availability
 * flags, and base stats, and offers lookups by type id (fromId, indexOf), by declaration position
 * (get), and a count of available kinds.
 */
package app.core;

public enum MountBase {
    /**
     * Arguments run id, pack path, name, starter, available, speed, agility, health, stamina,
     * height offset; ids do not follow declaration order, so Sabertooth has ordinal 1 but id 6.
     */
    MOUNT_BASE_HORSE(1, "player/mount/horse.pack", "Horse", true, true, 15, 15, 13, 13, 0),
    MOUNT_BASE_SABERTOOTH(6, "player/mount/sabertooth.pack", "Sabertooth", true, true, 13, 12, 13, 13, 0),
    MOUNT_BASE_BLACK_SPIDER(2, "player/mount/blackSpider.pack", "Black Widow", false, true, 18, 18, 18, 18, 11),
    MOUNT_BASE_DEATH_DATA(3, "player/mount/deathData.pack", "Death Data", false, true, 15, 15, 15, 15, 8),
    MOUNT_BASE_WOLF(4, "player/mount/wolf.pack", "Northern Wolf", false, true, 13, 12, 11, 11, 0),
    MOUNT_BASE_TIGER(5, "player/mount/tiger.pack", "Tiger", false, true, 13, 12, 11, 11, 0),
    MOUNT_BASE_PANTHER(7, "player/mount/panther.pack", "Panther", false, true, 14, 14, 14, 14, 0),
    MOUNT_BASE_RHINO(8, "player/mount/rhino.pack", "Rhino", false, true, 15, 15, 15, 15, 0);

    public final int typeId;
    public final String packPath;
    public final String displayName;
    public final boolean isStarter;
    public final boolean isAvailable;
    /**
     * The stat fields are not final, so a change made through a constant is seen by every holder
     * of that constant.
     */
    public int speed;
    public int agility;
    public int health;
    public int stamina;
    public int heightOffset;

    private MountBase(int typeId, String packPath, String displayName, boolean isStarter, boolean isAvailable,
                      int speed, int agility, int health, int stamina, int heightOffset) {
        this.typeId = typeId;
        this.packPath = packPath;
        this.displayName = displayName;
        this.isStarter = isStarter;
        this.isAvailable = isAvailable;
        this.speed = speed;
        this.agility = agility;
        this.health = health;
        this.stamina = stamina;
        this.heightOffset = heightOffset;
    }

    /**
     * Scans every constant; an unknown id gives null, so callers must check, while fromId(2) gives
     * MOUNT_BASE_BLACK_SPIDER.
     */
    public static MountBase fromId(int id) {
        for (MountBase item : values()) {
            if (item.typeId == id) return item;
        }
        return null;
    }

    /**
     * Takes a declaration position, not a type id, so get(1) is Sabertooth; a negative index or
     * one of 8 or more throws ArrayIndexOutOfBoundsException.
     */
    public static MountBase get(int ordinal) {
        return values()[ordinal];
    }

    /**
     * Maps an id to its declaration position, so indexOf(6) is 1. Returns -1 when no constant
     * matches.
     */
    public static int indexOf(int id) {
        for (int i = 0; i < values().length; i++) {
            if (values()[i].typeId == id) return i;
        }
        return -1;
    }

    /**
     * Counts only constants whose isAvailable is true; with every entry set true this gives 8.
     */
    public static int count() {
        int count = 0;
        for (MountBase item : values()) {
            if (item.isAvailable) count++;
        }
        return count;
    }
}
