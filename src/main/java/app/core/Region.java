/*
 * Fixed set of regions, each with a numeric id, a display label, a danger flag and two Vector3
 * points taken from ShopStyles.
 */
package app.core;

import com.badlogic.gdx.math.Vector3;

public enum Region {
    /**
     * LUNERA and ALUNA share the same hillPoint2 vector as direction, so changing it in place
     * affects both.
     */
    LUNERA  (0, "Lunera",         false, ShopStyles.originPoint, ShopStyles.hillPoint2),
    PANUK   (1, "Panuk",          true, ShopStyles.farPoint2, ShopStyles.treePoint2),
    DRAGON_ISLAND(2, "Dragon Island", false, ShopStyles.eastPoint2, ShopStyles.housePoint2),
    UMBRA   (3, "Umbra",       false, ShopStyles.westPoint, ShopStyles.rockPoint),
    YAKKAH  (4, "Yakkah",      true , ShopStyles.northPoint2, ShopStyles.bushPoint2),
    ALUNA(5, "Aluna",        false, ShopStyles.southPoint2, ShopStyles.hillPoint2),
    HELLVIEW(6, "Hellview",   true, ShopStyles.upperPoint2, ShopStyles.cloudPoint2),
    TUNDRA  (7, "Tundra",      true, ShopStyles.lowerPoint2, ShopStyles.flowerPoint2);

    Region(int id, String label, boolean dangerous, Vector3 position, Vector3 direction) {
        this.id = id;
        this.label = label;
        this.dangerous = dangerous;
        this.position = position;
        this.direction = direction;
    }

    public final boolean dangerous;
    public final String label;
    public final int id;
    public final Vector3 position;
    public final Vector3 direction;

    /**
     * Linear search over values(): fromId(4) returns YAKKAH, and an unknown id such as 8 returns
     * null.
     */
    public static Region fromId(int id) {
        for (var region : values()) {
            if (region.id == id) return region;
        }
        return null;
    }
}
