/*
 * Checks that GameSettings values survive a restart: each test writes through one GameSettings and
 * reads through a second built afterwards. Both reach a Lwjgl3Preferences file in the test's own
 * temporary directory.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import java.io.File;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Settings go through GameSettings into the desktop's preference files and come back in a new run. */
class GameSettingsTest {

    /**
     * JUnit gives each test a new empty directory, so values written in one test are never read in
     * another.
     */
    @TempDir
    File dir;

    /** Each call opens the file anew, as a restarted program does. */
    @BeforeEach
    void desktopPreferences() {
        Application app = mock(Application.class);
        // The preferences name becomes a file name inside dir, and each call builds a new
        // Lwjgl3Preferences, so a reader loads what the file holds rather than a shared in-memory
        // map.
        when(app.getPreferences(anyString())).thenAnswer(call ->
                new Lwjgl3Preferences(new FileHandle(new File(dir, call.getArgument(0, String.class)))));
        // Set before each test, so every GameSettings built in it reads and writes through this
        // Application.
        Gdx.app = app;
    }

    @Test
    void writtenSettingsAreReadBackByANewGameSettings() {
        GameSettings first = new GameSettings();
        first.volume.set(35);
        first.touchpadSize.set(2.6f);
        first.showLightEffects.set(false);

        GameSettings second = new GameSettings();
        assertEquals(35, second.volume.get());
        assertEquals(2.6f, second.touchpadSize.get());
        assertEquals(false, second.showLightEffects.get());
        // hudClickVolume was never written, so 80 is the value it has with no stored entry.
        assertEquals(80, second.hudClickVolume.get());
    }

    @Test
    void boundedSettingIsStoredWithinItsRange() {
        // 5 lies above the range; the reload shows 3, the upper bound, was stored.
        new GameSettings().interfaceScaling.set(5f);

        assertEquals(3f, new GameSettings().interfaceScaling.get());
    }
}
