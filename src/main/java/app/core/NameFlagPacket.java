package app.core;

/**
 * Sent by the client: makes a guild member vice leader (flag) or not.
 */
public class NameFlagPacket {
    public String name;
    public boolean flag;

    public NameFlagPacket() {
    }

    public NameFlagPacket(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }
}
