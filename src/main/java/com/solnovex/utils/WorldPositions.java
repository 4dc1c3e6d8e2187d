package com.solnovex.utils;

import app.core.ShopStyles;
import com.badlogic.gdx.math.Vector3;

/**
 * Respawn positions of the cities: the start points of the same regions in the live map table.
 */
public class WorldPositions {
    public static final Vector3 LUNERA_RESPAWN = ShopStyles.originPoint;
    public static final Vector3 PANUK_RESPAWN = ShopStyles.farPoint2;
    public static final Vector3 DRAGON_ISLAND_RESPAWN = ShopStyles.eastPoint2;
    public static final Vector3 UMBRA_RESPAWN = ShopStyles.westPoint;
}
