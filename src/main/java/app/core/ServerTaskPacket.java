package app.core;

/**
 * Sent by the client: changes server at an NPC (itemId is the NPC, -1 from the menu).
 */
public class ServerTaskPacket {
    public int serverId;
    public int itemId;

    public ServerTaskPacket() {
    }

    public ServerTaskPacket(int serverId) {
        this.serverId = serverId;
    }
}
