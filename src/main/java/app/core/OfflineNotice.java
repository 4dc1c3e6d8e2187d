package app.core;

/**
 * Sent by the server: offline training started.
 */
public class OfflineNotice {
}
