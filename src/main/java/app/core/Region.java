package app.core;

import com.badlogic.gdx.math.Vector3;

public enum Region {
    /**
     * Ids follow declaration order. LUNERA and ALUNA share hillPoint, so changing that vector
     * affects both.
     */
    LUNERA  (0, "Lunera",         false, MapPoints.originPoint, MapPoints.hillPoint),
    PANUK   (1, "Panuk",          true, MapPoints.farPoint, MapPoints.treePoint),
    DRAGON_ISLAND(2, "Dragon Island", false, MapPoints.eastPoint, MapPoints.housePoint),
    UMBRA   (3, "Umbra",       false, MapPoints.westPoint, MapPoints.rockPoint),
    YAKKAH  (4, "Yakkah",      true , MapPoints.northPoint, MapPoints.bushPoint),
    ALUNA(5, "Aluna",        false, MapPoints.southPoint, MapPoints.hillPoint),
    HELLVIEW(6, "Hellview",   true, MapPoints.upperPoint, MapPoints.cloudPoint),
    TUNDRA  (7, "Tundra",      true, MapPoints.lowerPoint, MapPoints.flowerPoint);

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
    /**
     * These vectors are shared MapPoints instances. Copy one before changing it.
     */
    public final Vector3 position;
    public final Vector3 direction;

    /**
     * Linear scan over all values. Returns null for an id that matches no region.
     */
    public static Region fromId(int id) {
        for (var region : values()) {
            if (region.id == id) return region;
        }
        return null;
    }
}
