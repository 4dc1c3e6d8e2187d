/*
 * Turns gamepad events into player movement, key presses, HUD shortcuts and direction requests. A
 * pressed button is looked up in the key map of button combos, each being a button plus an
 * optional modifier; direction entries become key codes 19 to 22 sent to the player, and other
 * entries go to the HUD sink. D-pad presses and stick motion move the player unless the vocation
 * combo is held; in that case one direction is sent, and a guard flag blocks more until the combo
 * is let go. When neither trigger has a button mapping, the trigger axes 4 and 5 become button
 * events.
 */
package app.core;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.utils.IntMap;
import com.solnovex.client.utils.ControllerButtonCombo;

public class ControllerInputHandler implements ControllerListener {
    /**
     * Receives the shortcut code of each matched combo that is not a direction.
     */
    private final GameHud inputSink;

    public ControllerInputHandler(GameHud inputSink) {
        this.inputSink = inputSink;
    }

    /**
     * True when the controller reports the button as held, or when the trigger fallback reads the
     * button as fully pulled.
     */
    public static boolean isButtonPressed(Controller controller, int button) {
        if (controller.getButton(button)) {
            return true;
        }

        return isTriggerPressed(controller, button);
    }

    // Triggers without a button mapping are read from axes 5 (R2) and 4 (L2)
    public static boolean isTriggerPressed(Controller controller, int button) {
        boolean stateBreach = false;
        // The axis fallback applies only when both trigger mappings are -1; if either trigger is
        // mapped, this returns false and getButton alone decides.
        if (controller.getMapping().buttonR2 != -1 || controller.getMapping().buttonL2 != -1)
            return false;
        if (button == GamepadButton.BUTTON_R2.code) {
            // Only an exact 1.0 counts as pressed, so a trigger that is partly pulled reads as
            // released.
            stateBreach = controller.getAxis(5) == 1.0F;
        } else if (button == GamepadButton.BUTTON_L2.code) {
            stateBreach = controller.getAxis(4) == 1.0F;
        }
        return stateBreach;
    }

    private int mapDirectionToCode(int direction) {
        // Maps the up, down, left and right button codes to 19, 20, 21 and 22; any other code
        // passes through unchanged.
        return direction == ButtonCode.BUTTON_UP.code ?
                19 : (direction == ButtonCode.BUTTON_DOWN.code ?
                20 : (direction == ButtonCode.BUTTON_LEFT.code ?
                21 : (direction == ButtonCode.BUTTON_RIGHT.code ? 22 : direction)));
    }

    private Direction directionFromCode(int directionCode) {
        // Inverse of the direction mapping for 19 to 22; any other code gives null, which callers
        // must not pass on as a direction.
        return directionCode == 19 ? Direction.UP :
                (directionCode == 20 ? Direction.DOWN :
                        (directionCode == 21 ? Direction.LEFT
                                : (directionCode == 22 ? Direction.RIGHT : null)));
    }

    private int mapDpadToCode(Controller controllerMapping, int key) {
        // Maps this controller's own d-pad buttons into the same codes, e.g. buttonDpadLeft gives
        // 21; keys that are not on the d-pad are returned as they are.
        return key == controllerMapping.getMapping().buttonDpadDown ? 20 :
                (key == controllerMapping.getMapping().buttonDpadLeft ? 21 :
                        (key == controllerMapping.getMapping().buttonDpadRight ? 22 :
                                (key == controllerMapping.getMapping().buttonDpadUp ? 19 : key)));
    }

    private boolean isEnabled() {

        // Input is acted on only while the game singleton reports itself active; otherwise the
        // listeners consume the event and do nothing.
        final MainGame game = MainGame.getInstance();
        return game.isActive();
    }

    private boolean isDpadButton(Controller controllerMapping, int keyCode) {
        return (keyCode == controllerMapping.getMapping().buttonDpadDown ||
                keyCode == controllerMapping.getMapping().buttonDpadUp || keyCode == controllerMapping.getMapping().buttonDpadLeft ||
                keyCode == controllerMapping.getMapping().buttonDpadRight);
    }

    /**
     * Scans every key-map combo and returns true as soon as the code is used as either its main
     * button or its modifier.
     */
    private boolean isComboButtonBound(int buttonCode) {
        for(Object element : Toasts.getKeyMap()) {
            IntMap.Entry entry;
            entry = (IntMap.Entry) element;
            if(((ControllerButtonCombo)entry.value).button == buttonCode || ((ControllerButtonCombo)entry.value).buttonModifier == buttonCode) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVocationComboHeld(Controller controllerMapping) {
        // Unbound gives false; otherwise the combo's button must be pressed, and also its modifier
        // when it has one.
        ControllerButtonCombo vocationCombo = Toasts.getKeyMap().get(ButtonCode.RIGHT_HUD_BUTTON_VOCATION.code);

        return vocationCombo != null && isButtonPressed(controllerMapping, vocationCombo.button) && (!vocationCombo.hasModifier() || isButtonPressed(controllerMapping, vocationCombo.buttonModifier));
    }

    /**
     * Takes a key-map key rather than a raw button. Direction keys become a key press for the
     * player and are dropped when there is no player; every other key goes to the HUD shortcut
     * handler.
     */
    private void handleButton(int buttonCode) {
        final Player player = GameApi.ClientHolder.getPlayer();
        if (ButtonCode.isDirection(buttonCode)) {
            if (player != null) {
                ActionDispatcher.dispatchKey(player, mapDirectionToCode(buttonCode), true);
            }
        } else {
            this.inputSink.handleShortcut(buttonCode);
        }
    }

    private void releaseVocationGuard(Controller controllerMapping, Player player) {
        // The guard is cleared only once the combo's main button is up, so a held combo cannot
        // send a second direction.
        if (player.isVocationGuarded()) {
            ControllerButtonCombo vocationCombo = Toasts.getKeyMap().get(ButtonCode.RIGHT_HUD_BUTTON_VOCATION.code);

            if (vocationCombo != null && !isButtonPressed(controllerMapping, vocationCombo.button) && (vocationCombo.hasModifier() || !isButtonPressed(controllerMapping, vocationCombo.buttonModifier))) {
                player.setVocationGuarded(false);
            }
        }
    }

    @Override
    public void connected(Controller controllerMapping) {
    }

    @Override
    public boolean buttonUp(Controller controllerMapping, int keyCode) {
        // With no player, or with input disabled, the event is returned as handled and nothing is
        // released.
        final Player player = GameApi.ClientHolder.getPlayer();
        if (player != null && player.isInputEnabled()) {
            if (!isEnabled()) {
                return true;
            }

            // The first modifier-free direction combo whose button matches releases its mapped key
            // and ends handling, so the d-pad release and guard check below do not run for that
            // event.
            for(var element :  Toasts.getKeyMap()) {
                ControllerButtonCombo controllerButtonCombo = (ControllerButtonCombo) element.value;
                if (keyCode == controllerButtonCombo.button && !controllerButtonCombo.hasModifier() &&
                        ButtonCode.isDirection(element.key)) {
                    player.getKeyState().release(mapDirectionToCode(element.key));
                    return true;
                }
            }
            if (isDpadButton(controllerMapping, keyCode)) {
                // Releases the code the d-pad button maps to, e.g. buttonDpadUp releases 19.
                player.getKeyState().release(mapDpadToCode(controllerMapping, keyCode));
            }
            releaseVocationGuard(controllerMapping, player);
            // Returns false so the release is left unconsumed.
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean buttonDown(Controller controllerMapping, int keyCode) {
        // While the options bind a control, the press is stored for it, as InputFilter stores a
        // key: the first button, or, pressed while that one is still held, a button with the held
        // one as its modifier. Clear starts over.
        if (Toasts.getSelectedControl() != null) {
            int first = Toasts.getBindButton();
            // A negative bind button means no button has been recorded yet for the selected
            // control.
            if (first < 0) {
                Toasts.setBindButton(keyCode);
            } else if (first != keyCode && Toasts.getBindModifier() < 0 && isButtonPressed(controllerMapping, first)) {
                Toasts.setBindModifier(first);
                Toasts.setBindButton(keyCode);
            }
            // Every press made during binding is consumed, so it starts no game action.
            return true;
        }
        final Player player = GameApi.ClientHolder.getPlayer();
        if (player != null && player.isInputEnabled()) {
            if (!isEnabled()) {
                return true;
            }

            // Set when any combo's modifier is currently pressed. While it is set, combos without
            // a modifier cannot fire, so holding a modifier hides the plain meaning of its
            // buttons. Example: with combo A being X alone and combo B being X with L1, pressing X
            // while L1 is held skips A and fires B.
            int modifierHeld = 0;
            for (var element : Toasts.getKeyMap()) {
                ControllerButtonCombo combo = element.value;
                if (combo.hasModifier() && isButtonPressed(controllerMapping, combo.buttonModifier)) {
                    modifierHeld = 1;
                }
            }
            // Entries are checked in key-map order, and each one is tested as a modifier before
            // its button is tested. A code that is a modifier in one combo and a button in another
            // therefore acts on whichever entry comes first; pressing a modifier by itself is
            // consumed without an action.
            for(var element : Toasts.getKeyMap()) {
                ControllerButtonCombo combo = element.value;
                if (keyCode == combo.buttonModifier) {
                    return true;
                }
                if (keyCode == combo.button) {
                    if ((combo.hasModifier() || modifierHeld == 0) && (!combo.hasModifier() || isButtonPressed(controllerMapping, combo.buttonModifier))) {
                        handleButton(element.key);
                        return true;
                    }
                }
            }
            // A d-pad press that matched no combo either sends one direction to the server while
            // the vocation combo is held, or dispatches a key press. A guarded player ignores
            // further d-pad directions until the guard is released.
            if (isDpadButton(controllerMapping, keyCode)) {
                if (isVocationComboHeld(controllerMapping)) {
                    if (!player.isVocationGuarded()) {
                        GameApi.EnchantActions.sendDirection(directionFromCode(mapDpadToCode(controllerMapping, keyCode)));
                        player.setVocationGuarded(true);
                    }
                } else {
                    ActionDispatcher.dispatchKey(player, mapDpadToCode(controllerMapping, keyCode), true);
                }
            }
            // Returns false so the press is left unconsumed.
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void disconnected(Controller controllerMapping) {
    }

    @Override
    public boolean axisMoved(Controller controllerMapping, int axisCode, float value) {
        final Player player = GameApi.ClientHolder.getPlayer();
        if (player != null && player.isInputEnabled()) {
            if (!isEnabled()) {
                return true;
            }

            boolean handled = false;
            if (MainGame.getInstance().gameData.isHorizontalAxis(controllerMapping, axisCode)) {
                // 0.15 is the dead zone. Inside it the axis stops the player; outside it the axis
                // moves the player or, with the vocation combo held, may send a direction.
                if (Math.abs(value) > 0.15F) {
                    if (isVocationComboHeld(controllerMapping)) {
                        // Sending a direction needs more than 0.3, so with the combo held a
                        // deflection between 0.15 and 0.3 does nothing. A send returns at once and
                        // skips the guard release below.
                        if (!player.isVocationGuarded() && Math.abs(value) > 0.3F) {
                            EnchantActions serverConnector = GameApi.EnchantActions;
                            Direction direction = value > 0.0F ? Direction.RIGHT : Direction.LEFT;
                            serverConnector.sendDirection(direction);
                            player.setVocationGuarded(true);
                            return true;
                        }
                    } else {
                        // Movement scales the axis by 64, e.g. a deflection of 0.5 gives moveX 32.
                        player.setMoveX(64.0F * value);
                    }
                } else {
                    player.setMoveX(0.0F);
                    player.stopMoving();
                }

                // Marks the event as a stick axis so that the trigger handling below is skipped
                // for it.
                handled = true;
            }

            if (MainGame.getInstance().gameData.isVerticalAxis(controllerMapping, axisCode)) {
                if (Math.abs(value) > 0.15F) {
                    if (isVocationComboHeld(controllerMapping)) {
                        if (!player.isVocationGuarded() && Math.abs(value) > 0.3F) {
                            EnchantActions serverConnector = GameApi.EnchantActions;
                            // A positive vertical value sends DOWN, while movement uses the
                            // negated value, e.g. 0.5 gives moveY -32.
                            Direction direction = value > 0.0F ? Direction.DOWN : Direction.UP;
                            serverConnector.sendDirection(direction);
                            player.setVocationGuarded(true);
                            return true;
                        }
                    } else {
                        player.setMoveY(-64.0F * value);
                    }
                } else {
                    player.setMoveY(0.0F);
                    player.stopMoving();
                }

                handled = true;
            }

            releaseVocationGuard(controllerMapping, player);
            // Axes 4 and 5 are handled as triggers only when they were not matched as stick axes
            // and neither trigger has a button mapping.
            if (!handled && (axisCode == 4 || axisCode == 5)) {
                if (controllerMapping.getMapping().buttonR2 == -1 && controllerMapping.getMapping().buttonL2 == -1) {
                    // A full pull is routed through buttonDown and a return to 0 through buttonUp,
                    // the same paths that button events take.
                    if (value >= 1.0F) {
                        if (axisCode == 5) {
                            return this.buttonDown(controllerMapping, GamepadButton.BUTTON_R2.code);
                        }
                        if (axisCode == 4) {
                            return this.buttonDown(controllerMapping, GamepadButton.BUTTON_L2.code);
                        }
                        return true;
                    }

                    if (value == 0.0F) {
                        if (axisCode == 5) {
                            return this.buttonUp(controllerMapping, GamepadButton.BUTTON_R2.code);
                        }
                        if (axisCode == 4) {
                            return this.buttonUp(controllerMapping, GamepadButton.BUTTON_L2.code);
                        }
                    }

                    // A partial pull of a trigger that any combo uses, as button or modifier, is
                    // consumed without action.
                    if (axisCode == 5 && this.isComboButtonBound(GamepadButton.BUTTON_R2.code)) {
                        return true;
                    }
                    if (axisCode == 4 && this.isComboButtonBound(GamepadButton.BUTTON_L2.code)) {
                        return true;
                    }

                    if (this.inputSink != null && value == 0.0F) {
                        this.inputSink.handleShortcut(ButtonCode.BUTTON_NEXT_TARGET.code);
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }
}
