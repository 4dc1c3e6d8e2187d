/*
 * Group settings as a value and four flags; the value constructor leaves every flag false.
 */
package app.core;

/**
 * Sent by the client: group settings.
 */
public class GroupFlagsPacket {
    public int value;
    public boolean enabled;
    public boolean visible;
    public boolean notify;
    public boolean shared;

    public GroupFlagsPacket() {
    }

    public GroupFlagsPacket(int value) {
        this.value = value;
    }
}
