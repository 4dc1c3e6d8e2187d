package app.core;

/**
 * Where the version check stands (ServerConnector.startVersionCheck): it runs from TO_CHECK,
 * passes CHECKING and ends in UP_TO_DATE, MUST_UPDATE or FAILED.
 */
public enum VersionState {
    TO_CHECK,
    CHECKING,
    UP_TO_DATE,
    MUST_UPDATE,
    FAILED
}
