package app.core;

/**
 * The model a PulseOverlay may carry (its public field overlay). The overlay draws from its own
 * tint state; nothing in the client fills this in, so it holds no data.
 */
public class OverlayModel {
}
