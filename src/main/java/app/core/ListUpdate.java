package app.core;

/**
 * Sent by the server: the guild badges that can be chosen.
 */
public class ListUpdate {
    public String[] texts;

    public ListUpdate() {
    }

    public ListUpdate(String[] texts) {
        this.texts = texts;
    }
}
