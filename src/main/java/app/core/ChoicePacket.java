package app.core;

/**
 * Sent by the client: claims a mission reward from the HUD.
 */
public class ChoicePacket {
    public int choice;

    public ChoicePacket() {
    }

    public ChoicePacket(int choice) {
        this.choice = choice;
    }
}
