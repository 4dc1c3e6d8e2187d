package app.core;

/**
 * Sent by the server: the login failed: log in again.
 */
public class RelogNotice {
}
