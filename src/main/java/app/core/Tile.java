/*
 * Plain holder for a tile's grid coordinates and its blocked flag.
 */
package app.core;

public class Tile {
  public int tileX;
  public int tileY;
  public boolean blocked;

  public Tile(int x, int y, boolean blocked) {
    this.tileX = x;
    this.tileY = y;
    this.blocked = blocked;
  }

  public Tile() {
  }
}
