package app.core;

/**
 * Sent by the client: selects a character: its external id, the device key and the client version.
 */
public class VersionRequestPacket {
    public String externalId;
    public String deviceKey;
    public String version;

    public VersionRequestPacket() {
    }

    public VersionRequestPacket(String externalId, String deviceKey, String version) {
        this.externalId = externalId;
        this.deviceKey = deviceKey;
        this.version = version;
    }
}
