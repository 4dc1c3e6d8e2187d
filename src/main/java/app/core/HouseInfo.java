package app.core;

/**
 * Sent by the server: the description of the house the own player stands at (the /house command).
 */
public class HouseInfo {
    public String name;
    public String description;

    public HouseInfo() {
    }

    public HouseInfo(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
