/*
 * Mutable holder for a cell's column, row, layer and one flag.
 */
package app.core;

public class TileCell {
    public int col;
    public int layer;
    public boolean flagged;
    public int row;
}
