package app.core;

import java.util.Date;

/**
 * One game server of the catalogue (RegionServerList) or of a redirect (ServerConnector.findServer):
 * where to connect and how the server lists group it.
 */
public class GameServer {
    private final int id;
    private final String host;
    private final String version;
    private final String name;
    private final String code;
    private final int port;
    private final boolean online;
    private final boolean openPvp;
    private final boolean isNew;
    private final Date newUntil;

    public GameServer(int id, String host, String version, String name, String code, int port, boolean online, boolean openPvp) {
        this(id, host, version, name, code, port, online, openPvp, false, null);
    }

    public GameServer(int id, String host, String version, String name, String code, int port, boolean online, boolean openPvp, boolean isNew) {
        this(id, host, version, name, code, port, online, openPvp, isNew, null);
    }

    public GameServer(int id, String host, String version, String name, String code, int port, boolean online, boolean openPvp, boolean isNew, Date newUntil) {
        this.id = id;
        this.host = host;
        this.version = version;
        this.name = name;
        this.code = code;
        this.port = port;
        this.online = online;
        this.openPvp = openPvp;
        this.isNew = isNew;
        this.newUntil = newUntil;
    }

    public int getId() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOpenPvp() {
        return openPvp;
    }

    /**
     * New when flagged so, or while its new-until date lies ahead.
     */
    public boolean isNew() {
        return isNew || (newUntil != null && newUntil.after(new Date()));
    }

    /**
     * The catalogue's one global server is id 1 ("Global"); changing to or from it has the short
     * wait that the change dialogs name.
     */
    public boolean isGlobal() {
        return id == 1;
    }

    public String getDisplayName() {
        return code + " - " + name;
    }

    public String getFullName() {
        return name + " (" + code + ", " + (openPvp ? "Open PVP" : "Optional PVP") + ")";
    }
}
