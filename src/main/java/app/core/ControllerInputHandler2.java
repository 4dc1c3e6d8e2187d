/*
 * Turns libGDX key and mouse events into game actions for the current player, using the keyboard
 * map from Toasts.getKeyMapKeyboard(), which links button codes to ControllerButtonCombo bindings.
 * Arrow keys, keys bound to d-pad buttons and, while numbers mode is on, numpad 2/4/6/8 are first
 * normalised to arrow key codes. With the vocation button held, a direction triggers one move and
 * marks vocation active; otherwise it goes to ActionDispatcher. Other keys are looked up in the
 * map and sent to ActionDispatcher or to the GameHud's shortcut handler. A key release records the
 * input time, updates the input state and ends vocation once its button is up.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.utils.IntMap;
import com.solnovex.client.utils.ControllerButtonCombo;

public class ControllerInputHandler2 extends InputAdapter {

    private final GameHud target;
    private long lastInputTime = 0;

    public ControllerInputHandler2(GameHud target) {
        this.target = target;
    }

    /**
     * Only arrow codes map to a direction. keyDown passes only values from mapToDpadKey, which
     * returns an arrow code for every navigation key, so null does not reach moveDirection there.
     */
    private Direction toDirection(int keyCode) {
        if (keyCode == Keys.UP) { return Direction.UP; }
        if (keyCode == Keys.DOWN) { return Direction.DOWN; }
        if (keyCode == Keys.LEFT) { return Direction.LEFT; }
        if (keyCode == Keys.RIGHT) { return Direction.RIGHT; }
        return null;
    }

    /**
     * Bound d-pad buttons win over the raw key and are checked in the order down, left, right, up,
     * so a key bound to BUTTON_DOWN yields Keys.DOWN even if it is itself an arrow key. Keys that
     * match nothing come back unchanged.
     */
    private int mapToDpadKey(int keyCode) {
        if (isButtonPressed(keyCode, ButtonCode.BUTTON_DOWN.code)) { return Keys.DOWN; }
        if (isButtonPressed(keyCode, ButtonCode.BUTTON_LEFT.code)) { return Keys.LEFT; }
        if (isButtonPressed(keyCode, ButtonCode.BUTTON_RIGHT.code)) { return Keys.RIGHT; }
        if (isButtonPressed(keyCode, ButtonCode.BUTTON_UP.code)) { return Keys.UP; }
        if (Toasts.isNumbersOn()) {
            if (keyCode == Keys.NUMPAD_2) { return Keys.DOWN; }
            if (keyCode == Keys.NUMPAD_4) { return Keys.LEFT; }
            if (keyCode == Keys.NUMPAD_6) { return Keys.RIGHT; }
            if (keyCode == Keys.NUMPAD_8) { return Keys.UP; }
        }
        return keyCode;
    }

    /**
     * Accepts the same keys that mapToDpadKey turns into arrow codes: raw arrows, keys bound to
     * the four d-pad buttons, and numpad 2/4/6/8 only while numbers mode is on.
     */
    private boolean isNavigationKey(int keyCode) {
        boolean isRestricted = Toasts.isNumbersOn();

        if (isRestricted) {
            if (keyCode == Keys.NUMPAD_2) { return true; }
            if (keyCode == Keys.NUMPAD_4) { return true; }
            if (keyCode == Keys.NUMPAD_6) { return true; }
            if (keyCode == Keys.NUMPAD_8) { return true; }
        }
        return keyCode == Keys.UP || keyCode == Keys.DOWN || keyCode == Keys.RIGHT || keyCode == Keys.LEFT
                || isButtonPressed(keyCode, ButtonCode.BUTTON_DOWN.code) || isButtonPressed(keyCode, ButtonCode.BUTTON_LEFT.code)
                || isButtonPressed(keyCode, ButtonCode.BUTTON_RIGHT.code) || isButtonPressed(keyCode, ButtonCode.BUTTON_UP.code);
    }

    /**
     * A binding whose button is -1 counts as unbound, and the vocation button is then never
     * reported as held.
     */
    public static boolean isVocationButtonHeld() {
        ControllerButtonCombo combo = (ControllerButtonCombo) Toasts.getKeyMapKeyboard().get(ButtonCode.RIGHT_HUD_BUTTON_VOCATION.code);
        return combo != null && combo.button != -1 && Gdx.input.isKeyPressed(combo.button);
    }

    /**
     * keyCode here is a key-map entry's key, not a raw key. Button codes go to ActionDispatcher,
     * with d-pad buttons turned into arrow codes, and only when a player exists; any other code
     * goes to the HUD shortcut handler even when there is no player.
     */
    private void dispatchButton(int keyCode) {
        Player player = GameApi.ClientHolder.getPlayer();
        if (ButtonCode.isButtonCode(keyCode)) {
            if (player != null) {
                ActionDispatcher.dispatch(player, toKeyCode(keyCode), true);
            }
        } else {
            target.handleShortcut(keyCode);
        }
    }

    /**
     * Ends vocation mode once its bound button is no longer pressed, but only while input is not
     * blocked and chat is closed.
     */
    private void updateHudState(Player player) {
        if (player.isVocationActive() && !InputUtils.isInputBlocked() && !InputUtils.isChatOpen()) {
            ControllerButtonCombo combo = (ControllerButtonCombo) Toasts.getKeyMapKeyboard().get(ButtonCode.RIGHT_HUD_BUTTON_VOCATION.code);
            if (combo != null && !Gdx.input.isKeyPressed(combo.button)) {
                player.setVocationActive(false);
            }
        }
    }

    /**
     * 131 to 142 are libGDX's F1 to F12, which pass at any time; every other key passes only while
     * Toasts.isReady() is false.
     */
    private boolean isAllowedKey(int keyCode) {
        return (keyCode >= 131 && keyCode <= 142) || !Toasts.isReady();
    }

    private boolean isButtonPressed(int keyCode, int buttonCode) {
        ControllerButtonCombo combo = (ControllerButtonCombo) Toasts.getKeyMapKeyboard().get(buttonCode);
        return combo != null && keyCode == combo.button;
    }

    /**
     * Works like mapToDpadKey but on key-map button codes rather than raw keys: the four d-pad
     * codes become arrow codes and every other code is returned unchanged.
     */
    private int toKeyCode(int keyCode) {
        if (keyCode == ButtonCode.BUTTON_UP.code) { return Keys.UP; }
        if (keyCode == ButtonCode.BUTTON_DOWN.code) { return Keys.DOWN; }
        if (keyCode == ButtonCode.BUTTON_LEFT.code) { return Keys.LEFT; }
        if (keyCode == ButtonCode.BUTTON_RIGHT.code) { return Keys.RIGHT; }
        return keyCode;
    }

    @Override
    public boolean keyUp(int keyCode) {
        Player player = GameApi.ClientHolder.getPlayer();
        // With no player a release is reported as handled, while keyDown reports the same case as
        // unhandled.
        if (player == null) { return true; }

        // Record the time of the latest action or movement input.
        if (InputUtils.isActionKey(keyCode) || InputUtils.isMovementKey(keyCode)) {
            player.setLastInputTime(System.currentTimeMillis());
        }

        if (isNavigationKey(keyCode)) {
            // Stores the normalised arrow code, so the input state sees the same key whichever way
            // the direction was pressed.
            player.getInputState().setInput(mapToDpadKey(keyCode));
        }

        // Runs on every release, so letting go of the vocation button ends vocation mode.
        updateHudState(player);
        return false;
    }

    @Override
    public boolean keyDown(int keyCode) {
        Player player = GameApi.ClientHolder.getPlayer();
        if (player == null) { return false; }

        if (isNavigationKey(keyCode)) {
            int dpadKey = mapToDpadKey(keyCode);
            // While the vocation button is held only the first direction press moves, and later
            // presses do nothing until vocation mode is cleared.
            if (isVocationButtonHeld()) {
                if (!player.isVocationActive()) {
                    GameApi.EnchantActions.moveDirection(toDirection(dpadKey));
                    player.setVocationActive(true);
                }
            } else {
                ActionDispatcher.dispatch(player, dpadKey, true);
            }
            // Walked: the key's binding to its direction would walk a second time.
            return true;
        }

        // The first entry whose bound button equals the key wins, and the entry's button code is
        // what gets dispatched, not the raw key.
        for (IntMap.Entry entry : Toasts.getKeyMapKeyboard()) {
            if (keyCode == ((ControllerButtonCombo) entry.value).button && isAllowedKey(keyCode)) {
                dispatchButton(entry.key);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean touchDown(int first, int second, int alt, int third) {
        // On mobile, touches go to the default handler and are never matched against the key map.
        if (MobileDeviceCheck.isMobile()) {
            return super.touchDown(first, second, alt, third);
        }
        for (IntMap.Entry entry : Toasts.getKeyMapKeyboard()) {
            // Mouse buttons sit in the key map as 2000 plus the libGDX button index, so a right
            // click (Buttons.RIGHT, 1) matches a binding of 2001.
            if (third + 2000 == ((ControllerButtonCombo) entry.value).button) {
                dispatchButton(entry.key);
                return true;
            }
        }
        return super.touchDown(first, second, alt, third);
    }
}
