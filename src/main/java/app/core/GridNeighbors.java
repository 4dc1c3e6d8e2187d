/*
 * Produces positions on a 32-unit grid around an origin: offsetPosition shifts by whole cells,
 * rowPositions builds one row of columns, and neighborPositions stacks seven rows from top to
 * bottom.
 */
package app.core;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class GridNeighbors {
   public Vector2 offsetPosition(Vector2 origin, int column, int row) {
      return new Vector2(origin.x + (float)(32 * column), origin.y + (float)(32 * row));
   }

   public List<Vector2> rowPositions(Vector2 origin, int halfWidth, int row) {
      List<Vector2> positions = new ArrayList<>();

      // halfWidth 2 gives columns -2 to 2, five positions; 0 gives one position and a negative
      // value gives none.
      for(int column = halfWidth * -1; column <= halfWidth; ++column) {
         positions.add(this.offsetPosition(origin, column, row));
      }

      return positions;
   }

   // Cells of a rounded area three cells around the origin, in 32-unit steps.
   public List<Vector2> neighborPositions(Vector2 origin) {
      // Rows run from +3 down to -3 with widths 3, 5, 7, 7, 7, 5, 3, so the list holds 37
      // positions, the origin included.
      List<Vector2> positions = new ArrayList<>();
      positions.addAll(this.rowPositions(origin, 1, 3));
      positions.addAll(this.rowPositions(origin, 2, 2));
      positions.addAll(this.rowPositions(origin, 3, 1));
      positions.addAll(this.rowPositions(origin, 3, 0));
      positions.addAll(this.rowPositions(origin, 3, -1));
      positions.addAll(this.rowPositions(origin, 2, -2));
      positions.addAll(this.rowPositions(origin, 1, -3));
      return positions;
   }
}
