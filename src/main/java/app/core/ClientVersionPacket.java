package app.core;

/**
 * Sent by the client: logs in: client key, device key and client version.
 */
public class ClientVersionPacket {
    public String clientKey;
    public String deviceKey;
    public String version;

    public ClientVersionPacket() {
    }

    public ClientVersionPacket(String clientKey, String deviceKey, String version) {
        this.clientKey = clientKey;
        this.deviceKey = deviceKey;
        this.version = version;
    }
}
