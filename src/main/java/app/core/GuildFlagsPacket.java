/*
 * A client packet holding one whole number and four flags; the one-argument constructor sets only
 * value, leaving the flags false.
 */
package app.core;

/**
 * Sent by the client: guild settings.
 */
public class GuildFlagsPacket {
    public int value;
    public boolean enabled;
    public boolean visible;
    public boolean notify;
    public boolean shared;

    public GuildFlagsPacket() {
    }

    public GuildFlagsPacket(int value) {
        this.value = value;
    }
}
