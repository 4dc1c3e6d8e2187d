package app.core;

/** The description of a house the server sent; the world holds the one shown. */
public class House {
}
