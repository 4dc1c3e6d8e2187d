package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The connector's base: the server catalogue plus the custom server. A system property
 * {@code server} of the form {@code host:port} enables the custom server; it then stands alone in
 * the server list, so both links go to its host: the game link to the port, the version link to
 * the port above. Further {@code ,host:port} entries point the catalogue's servers, in its order
 * (Global first), at those addresses and list them beside it, so a character can change server.
 * Without it the catalogue's servers and default host stay as they are.
 */
public abstract class RandomKeys extends RegionServerList {
    protected boolean customServerEnabled;
    protected GameServer customServer;

    public RandomKeys(boolean testServersNeeded) {
        super(testServersNeeded);
        String setting = System.getProperty("server");
        if (setting != null && setting.lastIndexOf(':') > 0) {
            List<GameServer> catalogue = servers;
            servers = new ArrayList<>();
            for (String entry : setting.split(",")) {
                int colon = entry.lastIndexOf(':');
                String host = entry.substring(0, colon).trim();
                int port = Integer.parseInt(entry.substring(colon + 1).trim());
                GameServer game = servers.isEmpty() ? null : catalogue.get(servers.size() - 1);
                servers.add(game == null ? new GameServer(0, host, versionName, "Custom", "CU", port, true, true)
                        : new GameServer(game.getId(), host, game.getVersion(), game.getName(), game.getCode(), port, game.isOnline(), game.isOpenPvp()));
            }
            customServer = servers.get(0);
            customServerEnabled = true;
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
