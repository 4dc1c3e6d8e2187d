package app.core;

/**
 * Sent by the client: a GM command: a timed ban (page = minutes, text = reason), a ban (enabled),
 * an unban (not enabled), or a chat clear (page -1).
 */
public class SettingsPacket {
    public String name;
    public boolean enabled;
    public int page;
    public String text;
}
