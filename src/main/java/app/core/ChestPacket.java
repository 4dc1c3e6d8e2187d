package app.core;

/**
 * Sent by the client: opens a chest.
 */
public class ChestPacket {
    public int chestType;

    public ChestPacket() {
    }

    public ChestPacket(int chestType) {
        this.chestType = chestType;
    }
}
