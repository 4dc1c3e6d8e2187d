package app.core;

/**
 * Sent by the client: a choice.
 */
public class ChoicePacket {
    public int choice;

    public ChoicePacket() {
    }

    public ChoicePacket(int choice) {
        this.choice = choice;
    }
}
