package app.core;

/**
 * Sent by the server: a text floating over the map.
 */
public class ChatEntry {
    public int x;
    public int y;
    public String text;
    public int elementId;

    public ChatEntry() {
    }

    public ChatEntry(int x, int y, String text, int elementId) {
        this.x = x;
        this.y = y;
        this.text = text;
        this.elementId = elementId;
    }
}
