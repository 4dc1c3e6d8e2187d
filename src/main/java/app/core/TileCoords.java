/*
 * Converts world coordinates to tile indices and back, at 50 tiles per world unit.
 */
package app.core;

public class TileCoords {
   public static int toTileIndex(float worldCoordinate) {
      return Math.round(worldCoordinate * 50.0f - 0.5f);
   }

   public static float toWorldCoordinate(float tileIndex) {
      // Returns the tile's center, e.g. index 1 gives 0.03, which toTileIndex maps back to 1.
      return (tileIndex + 0.5f) / 50.0f;
   }
}
