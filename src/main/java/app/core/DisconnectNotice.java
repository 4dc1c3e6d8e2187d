package app.core;

/**
 * Sent by the server: the server ends the session; keepAlive keeps the link open.
 */
public class DisconnectNotice {
    public boolean keepAlive;

    public DisconnectNotice() {
    }

    public DisconnectNotice(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }
}
