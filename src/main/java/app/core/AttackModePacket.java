package app.core;

/**
 * Sent by the client: sets the PvP attack mode.
 */
public class AttackModePacket {
    public int mode;

    public AttackModePacket() {
    }

    public AttackModePacket(int mode) {
        this.mode = mode;
    }
}
