package app.core;

/** The description of a house the server sent; the world holds the one shown. */
public class House {
    /** The house's name and its description text (HouseScreen shows them). */
    public String name;
    public String description;
}
