package app.core;

/**
 * Sent by the client: passes the guild leadership to the named member.
 */
public class TabPacket {
    public String name;

    public TabPacket() {
    }

    public TabPacket(String name) {
        this.name = name;
    }
}
