/*
 * Connection lifecycle states, from waiting to connect through connected or failed.
 */
package app.core;

public enum ConnectionState {
    TO_CONNECT,
    CONNECTING,
    CONNECTED,
    FAILED

}
