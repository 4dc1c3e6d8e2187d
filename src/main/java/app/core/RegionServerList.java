/*
 * Abstract catalogue of game servers plus client version constants. Instance fields build every
 * server when an object is created, calling the abstract getTestVersion and getLiveVersion. The
 * constructor then makes the global server the default and collects the listed servers.
 * restrictToHomolog swaps that list for the homolog server alone, and id lookups use whichever
 * list is current. Subclasses supply connect and the two version strings.
 */
package app.core;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class RegionServerList {
    public static final String versionName = "0.187";
    public static final int MAJOR_VERSION = 1;
    public static final int PROTOCOL_VERSION = 11;
    public static final int CHANNEL_ID = 9;

    protected final boolean includeTestServers;
    protected boolean restricted;
    /**
     * Field initializers run in text order, so this value is set before the test servers below
     * read it.
     */
    private String localHost = "192.168.15.5";

    /**
     * These initializers call abstract methods before any subclass field initializer or
     * constructor body has run, so overrides must not depend on subclass fields.
     */
    protected GameServer testServerA = new GameServer(999, localHost, getTestVersion(), "Testera1", "LO1", 54556, true, true, true);
    protected GameServer testServerB = new GameServer(998, localHost, getTestVersion(), "Testera3", "LO3", 54553, true, true);

    protected GameServer defaultServer;
    /**
     * fallbackPort is static, so it already holds its value when instances are built; changing it
     * later affects only servers created afterwards.
     */
    protected GameServer globalServer = new GameServer(1, "203.0.113.10", getLiveVersion(), "Global", "NA1", fallbackPort, true, true);
    protected GameServer mortificaServer = new GameServer(2, "203.0.113.10", getLiveVersion(), "Mortifica", "NA2", 54556, true, true);
    protected GameServer unicaServer = new GameServer(3, "203.0.113.10", getLiveVersion(), "Unica", "NA3", 54555, true, false);

    protected GameServer ferveraServer = new GameServer(4, "203.0.113.20", getLiveVersion(), "Fervera", "SA1", 54556, true, true);
    protected GameServer dilaceraServer = new GameServer(11, "203.0.113.20", getLiveVersion(), "Dilacera", "SA3", fallbackPort, true, true);
    protected GameServer deferaServer = new GameServer(9, "203.0.113.20", getLiveVersion(), "Defera", "SA4", 54555, true, false);

    protected GameServer edrareServer = new GameServer(7, "203.0.113.30", getLiveVersion(), "Edrara", "EU1", fallbackPort, true, true);
    protected GameServer braviaServer = new GameServer(10, "203.0.113.40", getLiveVersion(), "Bravia", "OC1", fallbackPort, true, true);

    /**
     * Always built but left out of the normal list; only restrictToHomolog exposes it.
     */
    protected GameServer homologServer = new GameServer(888, "203.0.113.50", getTestVersion(), "Homolog", "HM1", fallbackPort, true, false, false, farFutureDate());
    protected List<GameServer> servers;

    /**
     * Calendar.set leaves the millisecond field at its current value, so two calls can differ in
     * milliseconds, and the moment is read in the default time zone.
     */
    private Date farFutureDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(2100, Calendar.JULY, 1, 5, 0, 0);
        return cal.getTime();
    }

    private Date midFutureDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(2030, Calendar.JULY, 1, 5, 0, 0);
        return cal.getTime();
    }

    /**
     * Eight live servers in a fixed order; with test servers, those two are inserted at indexes 0
     * and 1, giving ten entries with the test servers first.
     */
    private List<GameServer> buildServerList() {
        List<GameServer> list = new ArrayList<>();
        list.add(globalServer);
        list.add(mortificaServer);
        list.add(unicaServer);
        list.add(ferveraServer);
        list.add(dilaceraServer);
        list.add(deferaServer);
        list.add(braviaServer);
        list.add(edrareServer);

        if (includeTestServers) {
            list.add(0, testServerA);
            list.add(1, testServerB);
        }

        return list;
    }

    protected static int fallbackPort = 54557;

    protected static final int defaultPort = 54558;
    protected static final String defaultHost = "203.0.113.20";

    public RegionServerList(boolean testServersNeeded) {
        this.defaultServer = globalServer;
        this.includeTestServers = testServersNeeded;
        servers = buildServerList();
    }

    public void onInit() {
    }

    /**
     * Replaces every dot with "minor" and encodes the result in the platform default charset, so
     * "1.2" becomes the bytes of "1minor2".
     */
    public static byte[] getVersionKey() {
        return versionName.replace(".", "minor").getBytes();
    }

    public int getPort() {
        return defaultPort;
    }

    public String getHost() {
        return defaultHost;
    }

    /**
     * Linear scan of the current list that returns the first server with that id, or null; after
     * restrictToHomolog only id 888 is found.
     */
    public GameServer getServerById(int id) {
        for(GameServer server: servers) {
            if (id == server.getId()) {
                return server;
            }
        }

        return null;
    }

    public String getAuthHost() {
        return null;
    }

    public List<GameServer> getServers() {
        return this.servers;
    }

    public boolean isDefaultServer(GameServer server) {
        if (server == null) {
            return false;
        }

        // Compares with equals against the global server, whether or not that server is still in
        // the list.
        return server.equals(defaultServer);
    }

    public boolean isRestricted() {
        if (restricted) {
            return true;
        }

        return false;
    }

    /**
     * Test servers are built whether or not they were listed, so this can be true for servers that
     * getServers never returns.
     */
    public boolean isTestServer(GameServer server) {
        if (server == null) {
            return false;
        }
        if (testServerA == null) {
            return false;
        }

        return server.equals(testServerA) || server.equals(testServerB);
    }

    public boolean isDilaceraServer(GameServer server) {
        if (server == null) {
            return false;
        }
        if (dilaceraServer == null) {
            return false;
        }

        return server.equals(dilaceraServer);
    }

    /**
     * singletonList is immutable, so any later attempt to add to getServers() fails with
     * UnsupportedOperationException.
     */
    public void restrictToHomolog() {
        this.restricted = true;
        servers = Collections.singletonList(homologServer);
    }

    public abstract void connect();

    public abstract String getTestVersion();

    public abstract String getLiveVersion();
}
