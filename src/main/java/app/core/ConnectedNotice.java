package app.core;

/**
 * Sent by the server: the account is connected elsewhere.
 */
public class ConnectedNotice {
}
