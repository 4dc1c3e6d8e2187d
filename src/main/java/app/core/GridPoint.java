/*
 * Mutable integer x/y pair; the no-argument constructor leaves both at zero.
 */
package app.core;

public class GridPoint {
   public int x;
   public int y;

   public GridPoint(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public GridPoint() {
   }
}
