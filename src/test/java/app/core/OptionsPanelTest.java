/*
 * Tests OptionsPanel on a Mockito mock that runs the real methods but never runs a constructor,
 * with preferences that store nothing. The key tests set the action and key in Toasts, then call
 * the private hasDuplicateKey by reflection. The appearance test loads VisUI, gives the mock a
 * stage, skin and tab menu through reflection, builds the game-play tab, then clicks the effect
 * presets, answers their dialogs and toggles the walk style boxes, reading the walk style back
 * from Toasts.getGridSize. Any settings the presets change are replaced with a fresh GameSettings
 * at the end.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.custom.TabMenu;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.Separator;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.Answers;
import org.mockito.ArgumentMatchers;

/**
 * The key-mapping dialog's Apply check (hasDuplicateKey) against the default keyboard map:
 * reserved keys, keys bound to another action and the action's own key. The Appearance tab's
 * walk style boxes and effect presets, with their confirm dialogs.
 */
class OptionsPanelTest {

    /**
     * No constructor runs for this mock, so its fields stay null until a test sets them.
     */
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

    /**
     * hasDuplicateKey takes no arguments and reads the bound action and the selected key from
     * Toasts, so both are set before it is called.
     */
    private boolean duplicate(ButtonCode action, int key) throws Exception {
        Toasts.setBoundControl(action);
        Toasts.setSelectedButton(key);
        Method m = OptionsPanel.class.getDeclaredMethod("hasDuplicateKey");
        m.setAccessible(true);
        return (Boolean) m.invoke(panel);
    }

    @Test
    void keyOfAnotherActionIsRefusedButTheActionsOwnKeyPasses() throws Exception {
        // The mini map action's key in the default map.
        int miniMapKey = Toasts.getKeyMapKeyboard().get(ButtonCode.TOP_HUD_MINI_MAP.id).button;

        assertTrue(duplicate(ButtonCode.TOP_HUD_FULL_MAP, miniMapKey));
        assertFalse(duplicate(ButtonCode.TOP_HUD_MINI_MAP, miniMapKey));
        // A key no action uses, and a cleared key, pass.
        assertFalse(duplicate(ButtonCode.TOP_HUD_FULL_MAP, 200));
        assertFalse(duplicate(ButtonCode.TOP_HUD_FULL_MAP, -1));
    }

    @Test
    void functionAndArrowKeysAreReservedEvenWithNoAction() throws Exception {
        // Two codes refused for an action, two refused with no action bound at all, and one that
        // passes.
        assertTrue(duplicate(ButtonCode.LEFT_HUD_BUTTON_1, 131));
        assertTrue(duplicate(ButtonCode.LEFT_HUD_BUTTON_1, 138));
        assertTrue(duplicate(null, 19));
        assertTrue(duplicate(null, 2001));
        assertFalse(duplicate(ButtonCode.LEFT_HUD_BUTTON_1, 139));
    }

    /** The first button below the root whose text is the given one (a CheckBox is a TextButton). */
    private static TextButton find(Group root, String text) {
        // Depth-first search through the children in order, so the first match in tree order is
        // returned.
        for (Actor a : root.getChildren()) {
            // getText returns a CharSequence, so it is compared by content.
            if (a instanceof TextButton && text.contentEquals(((TextButton) a).getText())) {
                return (TextButton) a;
            }
            if (a instanceof Group) {
                TextButton found = find((Group) a, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks an effects button, then answers its confirm dialog. */
    private static void confirmPreset(Stage stage, Table tab, String button, String answer) {
        // Calls clicked directly on each ClickListener, with no real touch needed.
        for (EventListener l : find(tab, button).getListeners()) {
            if (l instanceof ClickListener) {
                ((ClickListener) l).clicked(new InputEvent(), 0, 0);
            }
        }
        // The confirm dialog is the last actor added to the stage, so the answer button is looked
        // for in it.
        find((Group) stage.getActors().peek(), answer).toggle();
    }

    @Test
    void walkStyleBoxesAndEffectPresetsSetTheWalkStyleTheGameReads() throws Exception {
        // VisUI.load reads its skin through Gdx.files, so natives and a real files backend are
        // loaded here; GL and graphics stay mocks.
        GdxNativesLoader.load();
        Gdx.gl = Gdx.gl20 = mock(GL20.class);
        Gdx.graphics = mock(Graphics.class);
        Gdx.files = new Lwjgl3Files();
        if (!VisUI.isLoaded()) {
            VisUI.load();
        }
        // The game's skin has these styles; VisUI's own has their plain forms.
        VisUI.getSkin().add("default-thin", VisUI.getSkin().get(Separator.SeparatorStyle.class));
        VisUI.getSkin().add("regular", VisUI.getSkin().get(TextButton.TextButtonStyle.class));
        VisUI.getSkin().add("dialog-small", VisUI.getSkin().get("dialog", Window.WindowStyle.class));
        // A mocked batch, so nothing is drawn.
        Stage stage = new Stage(new ScreenViewport(), mock(Batch.class));
        stage.getViewport().update(800, 480, true);
        // Walks up to Object, because these fields may be declared in any superclass of
        // OptionsPanel.
        for (Class<?> c = OptionsPanel.class; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getName().equals("stage") && f.getType() == Stage.class) {
                    f.set(panel, stage);
                } else if (f.getName().equals("skin")) {
                    f.set(panel, VisUI.getSkin());
                } else if (f.getName().equals("tabMenu")) {
                    f.set(panel, new TabMenu());
                }
            }
        }
        // With the walk style at 3, the Constant box is checked when the tab is built, and the
        // grid size reads 3.
        Toasts.setRenderLevel(3);
        Table tab = new Table();
        try {
            OptionsPanel.showGamePlayTab(panel, tab);
            assertTrue(find(tab, "Constant").isChecked());

            // Cancelling changes nothing; Yes on the classic preset sets 1, and the advanced
            // preset sets 2.
            confirmPreset(stage, tab, "Use Classic Effects", "Cancel");
            assertEquals(3, Toasts.getGridSize());
            confirmPreset(stage, tab, "Use Classic Effects", "Yes");
            assertEquals(1, Toasts.getGridSize());
            // The tab is rebuilt, so its boxes show the preset.
            assertTrue(find(tab, "Classic").isChecked());
            confirmPreset(stage, tab, "Use Advanced Effects (Recommended)", "Yes");
            assertEquals(2, Toasts.getGridSize());
            assertTrue(find(tab, "Dynamic").isChecked());

            Button constant = find(tab, "Constant");
            constant.toggle();
            // Checking Constant sets 3 again at once, with no dialog.
            assertEquals(3, Toasts.getGridSize());
            // The checked style can't be unchecked: one walk style stays chosen.
            constant.toggle();
            assertTrue(constant.isChecked());
            assertEquals(3, Toasts.getGridSize());
        } finally {
            // The presets change many settings; later tests start from the stored ones.
            Field settings = Toasts.class.getDeclaredField("settings");
            settings.setAccessible(true);
            settings.set(null, new GameSettings());
        }
    }
}
