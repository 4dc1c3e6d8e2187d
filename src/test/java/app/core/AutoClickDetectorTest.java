/*
 * Feeds AutoClickDetector runs of button 0 presses on a mocked Controller, with Gdx.app and
 * GameApi.connection mocked so the settings it may read and its call to stopAll can be observed.
 */
package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

/** The turbo check on gamepad presses: a warning past 50 presses in a window, the sixth warning disconnects. */
class AutoClickDetectorTest {

    @Test
    void theSixthTurboWarningDisconnects() {
        // Gdx.app gets in-memory preferences with nothing stored before the detector is built, so
        // any setting it reads comes back as the default asked for.
        Gdx.app = mock(Application.class);
        when(Gdx.app.getPreferences(anyString())).thenReturn(CharacterSelectScreenTest.noStoredSettings());
        ServerConnector connector = mock(ServerConnector.class);
        GameApi.connection = connector;
        AutoClickDetector detector = new AutoClickDetector();
        Controller pad = mock(Controller.class);
        // Six rounds of 50 quiet presses and one warning each: 51 presses per round, 306 in all.
        for (int warning = 1; warning <= 6; warning++) {
            for (int press = 0; press < 50; press++) {
                assertFalse(detector.buttonDown(pad, 0));
            }
            // The 51st press of a round is the one past the limit and returns true.
            assertTrue(detector.buttonDown(pad, 0));
            if (warning < 6) {
                // Before the sixth warning no disconnect may have happened.
                verify(connector, never()).stopAll();
            }
        }
        verify(connector).stopAll();
        // Clears any screen queued on the MainGame singleton, so the next test doesn't start with
        // it.
        MainGame.getInstance().setNextScreen(null);
    }
}
