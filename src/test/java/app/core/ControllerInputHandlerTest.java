/*
 * Checks how ControllerInputHandler turns gamepad input into actions. The first tests cover
 * whether L2 and R2 count as pressed when they are read from analog axes. The rest cover how
 * buttonDown either sends a bound button combo to the HUD's handleShortcut or, while a control is
 * being bound, stores the combo instead. Each test builds a mocked Controller whose mapping marks
 * the triggers as mapped or not, fills the shared key map that Toasts holds, and sets an online
 * local player in GameApi.world. setUp saves the key map, the local player and Gdx.app, and
 * tearDown puts them back, so this static state does not carry over between tests.
 */
package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerMapping;
import com.badlogic.gdx.utils.IntMap;
import com.solnovex.client.utils.ControllerButtonCombo;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

class ControllerInputHandlerTest {
    /**
     * Saved in setUp and restored in tearDown, because Gdx.app, the world's player and the key map
     * are static and shared with other tests.
     */
    private Application previousApp;
    private Player previousPlayer;
    private final IntMap<ControllerButtonCombo> previousKeyMap = new IntMap<>();

    @BeforeEach
    void setUp() {
        // The key map and settings of Toasts read the (empty) preferences.
        previousApp = Gdx.app;
        // A mocked Application whose getPreferences returns a mocked Preferences for any name, so
        // reads of stored bindings and settings get Mockito's default values.
        Gdx.app = mock(Application.class);
        when(Gdx.app.getPreferences(anyString())).thenReturn(mock(Preferences.class));
        previousPlayer = GameApi.world.getPlayer();
        // Copied before clearing so tearDown can restore the bindings, and each test starts from
        // an empty key map.
        previousKeyMap.putAll(Toasts.getKeyMap());
        Toasts.getKeyMap().clear();
    }

    /**
     * Builds a mocked controller whose mapping gives L2 and R2 the button indices passed in; -1
     * stands for a trigger with no button, which the tests use for a controller that reports its
     * triggers only as axes.
     */
    private static Controller controller(int buttonL2, int buttonR2) {
        Controller controller = mock(Controller.class);
        ControllerMapping mapping = new ControllerMapping(0, 1, 2, 3, 0, 1, 2, 3, 4, 5, 6, buttonL2, 7, buttonR2,
                8, 9, 10, 11, 12, 13) {
        };
        when(controller.getMapping()).thenReturn(mapping);
        return controller;
    }

    @Test
    void unmappedTriggersCountOnlyWhenTheirAxisIsFullyPulled() {
        // With both triggers unmapped, R2 is read from axis 5 and L2 from axis 4. A value of 1.0
        // on R2 counts as pressed, while 0.99 on L2, just short of a full pull, does not.
        Controller controller = controller(-1, -1);
        when(controller.getAxis(5)).thenReturn(1.0F);
        when(controller.getAxis(4)).thenReturn(0.99F);

        assertTrue(ControllerInputHandler.isButtonPressed(controller, GamepadButton.BUTTON_R2.code));
        assertFalse(ControllerInputHandler.isButtonPressed(controller, GamepadButton.BUTTON_L2.code));
    }

    @Test
    void mappedTriggersAreNotReadFromTheAxes() {
        // Only L2 gets a button index (14) and R2 stays -1, yet R2 reads as not pressed with its
        // axis at 1.0: once the mapping names a trigger button, the test expects the axes to be
        // ignored.
        Controller controller = controller(14, -1);
        when(controller.getAxis(5)).thenReturn(1.0F);

        assertFalse(ControllerInputHandler.isTriggerPressed(controller, GamepadButton.BUTTON_R2.code));
    }

    @AfterEach
    void tearDown() {
        // Cleared first so bindings added during a test are not kept alongside the restored ones.
        Toasts.getKeyMap().clear();
        Toasts.getKeyMap().putAll(previousKeyMap);
        GameApi.world.setLocalPlayer(previousPlayer);
        Gdx.app = previousApp;
    }

    /**
     * Every test that calls buttonDown first sets a new online Player as the local player. The
     * returned HUD is a mock so that handleShortcut calls can be verified.
     */
    private static GameHud hudWithPlayerOnline() {
        Player player = new Player();
        player.setOnline(true);
        GameApi.world.setLocalPlayer(player);
        return mock(GameHud.class);
    }

    @Test
    void aBoundButtonPressesItsHudShortcut() {
        GameHud hud = hudWithPlayerOnline();
        IntMap<ControllerButtonCombo> keyMap = Toasts.getKeyMap();
        // Button 3 is bound with no modifier to the first left HUD button.
        keyMap.put(ButtonCode.LEFT_HUD_BUTTON_1.code, new ControllerButtonCombo(3));

        new ControllerInputHandler(hud).buttonDown(controller(-1, -1), 3);

        verify(hud).handleShortcut(ButtonCode.LEFT_HUD_BUTTON_1.code);
    }

    @Test
    void aButtonPressedWhileBindingIsStoredWithTheHeldOneAsItsModifier() {
        GameHud hud = hudWithPlayerOnline();
        Controller controller = controller(-1, -1);
        ControllerInputHandler handler = new ControllerInputHandler(hud);
        // Options -> controller mapping selects an unbound control, as openControllerBinding does.
        Toasts.resetBindings();
        Toasts.setSelectedControl(ButtonCode.LEFT_HUD_BUTTON_3);

        // R1 (9) is pressed and held, then X (2): R1 + X, and no action fires meanwhile.
        handler.buttonDown(controller, 9);
        when(controller.getButton(9)).thenReturn(true);
        handler.buttonDown(controller, 2);
        // bindKeyAndSave writes the recorded combo into the key map, and resetBindings leaves
        // binding mode before the stored entry is read.
        Toasts.bindKeyAndSave();
        Toasts.resetBindings();

        ControllerButtonCombo stored = Toasts.getKeyMap().get(ButtonCode.LEFT_HUD_BUTTON_3.code);
        assertEquals(2, stored.button);
        assertEquals(9, stored.buttonModifier);
        verify(hud, never()).handleShortcut(anyInt());
    }

    @Test
    void aHeldModifierFiresOnlyTheComboThatNamesIt() {
        GameHud hud = hudWithPlayerOnline();
        IntMap<ControllerButtonCombo> keyMap = Toasts.getKeyMap();
        keyMap.put(ButtonCode.LEFT_HUD_BUTTON_1.code, new ControllerButtonCombo(3));
        Controller controller = controller(-1, -1);
        when(controller.getButton(9)).thenReturn(true);

        // Button 9 is held as another binding's modifier, so the plain binding on 3 stays quiet.
        keyMap.put(ButtonCode.LEFT_HUD_BUTTON_2.code, new ControllerButtonCombo(4, 9));
        // Button 3 alone is bound, but 9 is held and is the modifier of another binding, so
        // pressing 3 fires nothing.
        new ControllerInputHandler(hud).buttonDown(controller, 3);
        verify(hud, never()).handleShortcut(anyInt());

        // With 9 still held, pressing 4 matches the combo (4, 9) and fires the second left HUD
        // button.
        new ControllerInputHandler(hud).buttonDown(controller, 4);
        verify(hud).handleShortcut(ButtonCode.LEFT_HUD_BUTTON_2.code);
    }
}
