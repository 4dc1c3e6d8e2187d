/*
 * Plain item record of name, description, id, size and cost; the no-argument constructor gives 32
 * by 32 with null text and zero id and cost.
 */
package app.core;

public class ItemSlot {
    public String name;
    public String description;
    public int id;
    public int width, height;
    public int cost;

    public ItemSlot()
    {
        width = 32;
        height = 32;
    }

    public ItemSlot(String name, String description, int id, int width, int height, int cost)
    {
        this.id = id;
        this.name= name;
        this.description = description;
        this.width = width;
        this.height = height;
        this.cost = cost;
    }
}
