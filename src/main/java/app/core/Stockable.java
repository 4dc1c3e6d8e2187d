/*
 * Contract for items that report stock state, quantity and a SchemaReader of details.
 */
package app.core;

public interface Stockable {
    public boolean isInStock();

    public int getQuantity();

    public SchemaReader getDetails();
}
