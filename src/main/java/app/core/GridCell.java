/*
 * A mutable cell position made of row, column and layer, plus flipped and locked flags. The
 * no-argument constructor leaves zeros and false.
 */
package app.core;

public class GridCell {
        public int row, column;
        public int layer;

        public boolean flipped;
        public boolean locked;

        public GridCell() {
        }

        public GridCell(int row, int column, int layer, boolean flipped, boolean locked) {
            this.row = row;
            this.column = column;
            this.layer = layer;
            this.flipped = flipped;
            this.locked = locked;
        }
    }
