package app.core;

/**
 * Sent by the client: a chat command: name, page and text.
 */
public class SettingsPacket {
    public String name;
    public boolean enabled;
    public int page;
    public String text;
}
