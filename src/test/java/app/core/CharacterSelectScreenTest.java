package app.core;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.Answers;

/**
 * Drives CharacterSelectScreen's per-frame state machine (render) through the version check and the
 * connection states of the client's connector, whose network side is replaced by a mock.
 */
class CharacterSelectScreenTest {

    private ServerConnector connector;
    private Label status;
    private CharacterSelectScreen screen;

    @BeforeEach
    void setUp() throws Exception {
        Gdx.gl = Gdx.gl20 = mock(GL20.class);
        Gdx.graphics = mock(Graphics.class);
        Gdx.app = mock(Application.class);
        when(Gdx.app.getPreferences(org.mockito.ArgumentMatchers.anyString())).thenReturn(noStoredSettings());
        connector = mock(ServerConnector.class);
        GameApi.connection = connector;
        // No account yet: the character list waits for it.
        GameApi.world.setAccount(null);
        screen = new CharacterSelectScreen();
        status = mock(Label.class);
        Stage stage = mock(Stage.class);
        when(stage.getViewport()).thenReturn(mock(GameViewport.class));
        set("statusLabel", status);
        set("stage", stage);
    }

    /**
     * Preferences in memory, empty at first: a read returns what was put, else the default the
     * caller passes (the settings put their defaults before they read).
     */
    static Preferences noStoredSettings() {
        Map<Object, Object> stored = new HashMap<>();
        return mock(Preferences.class, inv -> {
            String name = inv.getMethod().getName();
            if (name.startsWith("put") && inv.getArguments().length == 2) {
                stored.put(inv.getArgument(0), inv.getArgument(1));
                return inv.getMock();
            }
            if (name.equals("contains")) {
                return stored.containsKey(inv.getArgument(0));
            }
            if (name.startsWith("get") && inv.getArguments().length > 0 && stored.containsKey(inv.getArgument(0))) {
                return stored.get(inv.getArgument(0));
            }
            return name.startsWith("get") && inv.getArguments().length > 1 ? inv.getArgument(1)
                    : inv.getMethod().getReturnType() == Preferences.class ? inv.getMock() : Answers.RETURNS_DEFAULTS.answer(inv);
        });
    }

    private void set(String name, Object value) throws Exception {
        Class<?> c = screen.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(screen, value);
                return;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    /** What a click on the stage runs. */
    private void click() throws Exception {
        Method m = CharacterSelectScreen.class.getDeclaredMethod("processPendingActions");
        m.setAccessible(true);
        m.invoke(screen);
    }

    @Test
    void versionCheckStartsAndAFailureIsRetriedOnClick() throws Exception {
        when(connector.getVersionState()).thenReturn(VersionState.TO_CHECK);
        screen.render(0.016f);
        verify(connector).startVersionCheck();
        verify(status).setText("Connecting to the Server...");

        when(connector.getVersionState()).thenReturn(VersionState.FAILED);
        screen.render(0.016f);
        verify(status).setText("Failed to retrieve info from the server.\nClick to try again.");
        verify(connector, never()).startConnect();

        click();
        verify(connector).resetVersionState();
        click();
        verify(connector, times(1)).resetVersionState();
    }

    @Test
    void connectionRunsThroughItsStatesOnceTheVersionIsCurrent() throws Exception {
        when(connector.getVersionState()).thenReturn(VersionState.UP_TO_DATE);

        when(connector.getConnectState()).thenReturn(ConnectionState.TO_CONNECT);
        screen.render(0.016f);
        verify(connector).startConnect();

        when(connector.getConnectState()).thenReturn(ConnectionState.CONNECTED);
        when(connector.isConnectionReady()).thenReturn(false);
        screen.render(0.016f);
        verify(connector).resetConnectState();

        when(connector.isConnectionReady()).thenReturn(true);
        screen.render(0.016f);
        screen.render(0.016f);
        verify(status, atLeastOnce()).setText("Loading...");
        // The character list is asked for once per connection.
        verify(connector, times(1)).sendClientVersion(anyBoolean());

        when(connector.getConnectState()).thenReturn(ConnectionState.FAILED);
        screen.render(0.016f);
        verify(status).setText("Failed to connect to the server.\nClick to try again.");
        click();
        verify(connector, times(2)).resetConnectState();
    }

    @Test
    void anOutdatedClientIsSentToTheUpdateScreen() throws Exception {
        when(connector.getVersionState()).thenReturn(VersionState.MUST_UPDATE);
        screen.render(0.016f);
        Field next = MainGame.class.getDeclaredField("screen");
        next.setAccessible(true);
        assertInstanceOf(UpdateScreen.class, next.get(MainGame.getInstance()));
        verify(connector, never()).startConnect();
        MainGame.getInstance().setNextScreen(null);
    }
}
