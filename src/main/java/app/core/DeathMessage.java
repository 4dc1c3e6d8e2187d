package app.core;

/**
 * Sent by the server to the players who receive death messages: who killed whom, whether the
 * kill was unjust, and the element of the killing blow (GameHud shows it).
 */
public class DeathMessage {
    public String killer;
    public String victim;
    public boolean unjust;
    public int elementId;

    public DeathMessage() {
    }

    public DeathMessage(String killer, String victim, boolean unjust, int elementId) {
        this.killer = killer;
        this.victim = victim;
        this.unjust = unjust;
        this.elementId = elementId;
    }
}
