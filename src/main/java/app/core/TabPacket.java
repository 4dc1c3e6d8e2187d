package app.core;

/**
 * Sent by the client: opens a house.
 */
public class TabPacket {
    public String name;

    public TabPacket() {
    }

    public TabPacket(String name) {
        this.name = name;
    }
}
