package app.core;

/**
 * Sent by the server: a status line (typeId selects a fixed text when text is null).
 */
public class StatusMessage {
    public String text;
    public int typeId;
    public boolean banner;

    public StatusMessage() {
    }

    public StatusMessage(String text, int typeId, boolean banner) {
        this.text = text;
        this.typeId = typeId;
        this.banner = banner;
    }
}
