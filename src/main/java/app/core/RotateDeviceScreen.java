package app.core;

/**
 * Shown on a mobile device held in portrait.
 */
public class RotateDeviceScreen extends ErrorScreen {
    public RotateDeviceScreen() {
        super("Rotate your device", "The game is played in landscape. Please rotate your device.");
    }
}
