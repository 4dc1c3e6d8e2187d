package app.core;

/**
 * Sent by the client: a name and a flag.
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
