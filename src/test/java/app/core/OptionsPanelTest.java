package app.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import java.lang.reflect.Method;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.Answers;
import org.mockito.ArgumentMatchers;

/**
 * The key-mapping dialog's Apply check (hasDuplicateKey) against the default keyboard map:
 * reserved keys, keys bound to another action and the action's own key.
 */
class OptionsPanelTest {

    private OptionsPanel panel;

    @BeforeEach
    void setUp() {
        Gdx.app = mock(Application.class);
        // Nothing is stored, so the keyboard map starts from its defaults.
        Preferences prefs = mock(Preferences.class, inv -> inv.getMethod().getReturnType() == Preferences.class
                ? inv.getMock() : inv.getArguments().length > 1 ? inv.getArgument(1) : Answers.RETURNS_DEFAULTS.answer(inv));
        when(Gdx.app.getPreferences(ArgumentMatchers.anyString())).thenReturn(prefs);
        panel = mock(OptionsPanel.class, withSettings().defaultAnswer(Answers.CALLS_REAL_METHODS));
    }

    private boolean duplicate(ButtonCode action, int key) throws Exception {
        Toasts.setBoundControl(action);
        Toasts.setSelectedButton(key);
        Method m = OptionsPanel.class.getDeclaredMethod("hasDuplicateKey");
        m.setAccessible(true);
        return (Boolean) m.invoke(panel);
    }

    @Test
    void keyOfAnotherActionIsRefusedButTheActionsOwnKeyPasses() throws Exception {
        int miniMapKey = Toasts.getKeyMapKeyboard().get(ButtonCode.TOP_HUD_MINI_MAP.id).button;

        assertTrue(duplicate(ButtonCode.TOP_HUD_FULL_MAP, miniMapKey));
        assertFalse(duplicate(ButtonCode.TOP_HUD_MINI_MAP, miniMapKey));
        // A key no action uses, and a cleared key, pass.
        assertFalse(duplicate(ButtonCode.TOP_HUD_FULL_MAP, 200));
        assertFalse(duplicate(ButtonCode.TOP_HUD_FULL_MAP, -1));
    }

    @Test
    void functionAndArrowKeysAreReservedEvenWithNoAction() throws Exception {
        assertTrue(duplicate(ButtonCode.LEFT_HUD_BUTTON_1, 131));
        assertTrue(duplicate(ButtonCode.LEFT_HUD_BUTTON_1, 138));
        assertTrue(duplicate(null, 19));
        assertTrue(duplicate(null, 2001));
        assertFalse(duplicate(ButtonCode.LEFT_HUD_BUTTON_1, 139));
    }
}
