/*
 * Identifies a tile by row and column together with a region. A row equal to NONE marks a
 * reference with no allocated slot, so release then only calls f(0) on region.f() without freeing
 * a tile in Singletons.TILES.
 */
package app.core;

public class TileRef {
    protected int column;
    protected com.badlogic.gdx.graphics.g2d.m region;
    protected int row;

    public static final int NONE = -1;

    public int column() {
        return column;
    }

    public int row() {
        return row;
    }

    public boolean isNone() {
        return row == NONE;
    }

    public void release() {
        region.f().f(0);
        // Freeing happens only for real slots, so a NONE reference never hands row -1 to freeTile.
        if (!isNone()) Singletons.TILES.freeTile(row, column);
    }

    @Override
    public boolean equals(Object val) {
        if (val == null) return false;
        // The cast has no type check, so comparing with a non-TileRef throws ClassCastException.
        TileRef obj = (TileRef) val;
        boolean isEqual = (column == obj.column) && (row == obj.row) && region.f() == obj.region.f();
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Example: with a null region.f(), row 2 and column 3, the hash is (0 * 31 + 2) * 31 + 3 =
        // 65.
        return (((region.f() != null ? region.f().hashCode() : 0) * 31 + row) * 31 + column);
    }
}
