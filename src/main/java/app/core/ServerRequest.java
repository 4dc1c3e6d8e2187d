package app.core;

/**
 * Sent by the server: connect to another game server.
 */
public class ServerRequest {
    public String host;
    public int port;

    public ServerRequest() {
    }

    public ServerRequest(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
