/*
 * Friend settings as a value and four flags; the value constructor leaves every flag false.
 */
package app.core;

/**
 * Sent by the client: friend settings.
 */
public class FriendFlagsPacket {
    public int value;
    public boolean enabled;
    public boolean visible;
    public boolean notify;
    public boolean shared;

    public FriendFlagsPacket() {
    }

    public FriendFlagsPacket(int value) {
        this.value = value;
    }
}
