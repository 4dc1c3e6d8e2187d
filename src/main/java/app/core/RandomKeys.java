package app.core;

import java.util.ArrayList;

/**
 * The connector's base: the server catalogue plus the custom server. A system property
 * {@code server} of the form {@code host:port} enables the custom server; it then stands alone in
 * the server list, so both links go to its host: the game link to the port, the version link to
 * the port above. Without it the catalogue's servers and default host stay as they are.
 */
public abstract class RandomKeys extends RegionServerList {
    protected boolean customServerEnabled;
    protected GameServer customServer;

    public RandomKeys(boolean testServersNeeded) {
        super(testServersNeeded);
        String setting = System.getProperty("server");
        if (setting != null && setting.lastIndexOf(':') > 0) {
            int colon = setting.lastIndexOf(':');
            customServer = new GameServer(0, setting.substring(0, colon), versionName, "Custom", "CU",
                    Integer.parseInt(setting.substring(colon + 1).trim()), true, true);
            customServerEnabled = true;
            servers = new ArrayList<>();
            servers.add(customServer);
            defaultServer = customServer;
        }
    }

    public void initialize() {
        onInit();
    }

    /**
     * The host of the version link: the catalogue's default host.
     */
    public String getServerHost() {
        return getHost();
    }

    /**
     * The port of the version link: the catalogue's default port, which sits one above the
     * fallback game port; for the custom server likewise one above its game port.
     */
    public int getServerPort() {
        return customServerEnabled ? customServer.getPort() + 1 : getPort();
    }

    public abstract String getServerRegion();

    public abstract String getServerName();

    public abstract void disconnect();

    @Override
    public String getTestVersion() {
        return versionName;
    }

    @Override
    public String getLiveVersion() {
        return versionName;
    }
}
