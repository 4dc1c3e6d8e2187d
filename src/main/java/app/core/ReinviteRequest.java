package app.core;

/**
 * Sent by the client: asks for the invitation list.
 */
public class ReinviteRequest {
}
