package app.core;

/**
 * Sent by the client: asks for the guild badges that can be chosen.
 */
public class ReinviteRequest {
}
