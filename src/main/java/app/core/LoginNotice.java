package app.core;

/**
 * Sent by the server: the account is unknown: log in.
 */
public class LoginNotice {
}
