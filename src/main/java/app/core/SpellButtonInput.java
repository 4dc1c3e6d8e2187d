/*
 * Holds the shared input state and the listener factories for spell, equipment and quick-use
 * buttons. The static fields hold the current press start, the long-press flag, the one open
 * PendingCast and whether a cast is in progress; the click handlers and hold tasks read and write
 * them through static imports. guardAgainstRepeat and disableBriefly lock a button for 0.05
 * seconds after each accepted press to drop repeated taps, and updateButtonTint keeps its color in
 * step with the disabled state. cancelCast ends targeting mode by unchecking the button and
 * removing the PendingCast from the input multiplexer.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.custom.ItemSpellImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SpellButtonInput {

    /**
     * Set at touch-down and cleared on release or drag-off; a hold task acts only while it is
     * non-null.
     */
    private static Date touchTime;
    // seconds a button must be held before targeting starts
    private static float holdThreshold = 0.6F;
    private static boolean longPressed;
    /**
     * Latest scheduled re-enable task for each button, so a newer lock can cancel the older timer.
     */
    private static Map<Button, Timer.Task> pendingPresses = new HashMap();
    private static PendingCast pendingCast;
    /**
     * Public and written directly by the handlers; true from when targeting mode opens until
     * resetCast.
     */
    public static boolean castInProgress = false;

    public static Date getTouchTime() { return touchTime; }
    public static boolean isLongPressed() { return longPressed; }
    public static PendingCast getPendingCast() { return pendingCast; }
    public static float getHoldThreshold() { return holdThreshold; }
    public static void setTouchTime(Date touchTime) { SpellButtonInput.touchTime = touchTime; }
    public static void setLongPressed(boolean longPressed) { SpellButtonInput.longPressed = longPressed; }
    public static void setPendingCast(PendingCast pendingCast) { SpellButtonInput.pendingCast = pendingCast; }

    public static void cancelCast(Button button) {
        resetCast(button);
    }

    public static ClickListener newSpellClickListener(OrthographicCamera spell, final Player player, final Button button, final Item item) {
        return new SpellClickHandler(item, button, spell, player);
    }

    public static ClickListener newItemClickListener(OrthographicCamera spell, final Player player, final Button button, final Equipment equipment) {
        return new ItemClickHandler(equipment, button, spell, player);
    }

    public static ClickListener newQuickUseListener(final Player player, final Button button, final Item item) {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The quick-use path never targets. It drops repeated taps, then uses the item
                // only if the backpack holds at least one; with 3 held and trail on, the highlight
                // reads "Using one of 3 " followed by the item name.
                if (SpellButtonInput.guardAgainstRepeat(button, null, item)) return;
                if (item != null) {
                    int itemCount = player.getBackpack().count(item);
                    if (itemCount > 0) {
                        if (Toasts.isTrailOn()) {
                            Toasts.setHighlightText("Using one of " + itemCount + " " + item.name + "...");
                        }
                        GameApi.EnchantActions.useItem(item);
                    }
                }
            }
        };
    }

    /**
     * Removes whichever PendingCast is stored, which works because only one can be open at a time.
     */
    private static void resetCast(Button button) {
        button.setChecked(false);
        castInProgress = false;
        ((InputMultiplexer) Gdx.input.getInputProcessor()).removeProcessor(pendingCast);
    }

    public static void disableBriefly(final Button button, final Equipment equipment, final Item item, boolean longPress) {

        // protect for a little bit
        Timer.Task pendingPress = pendingPresses.get(button);
        // Cancelling the earlier re-enable task keeps an older timer from unlocking the button
        // before the new 0.05-second lock has run out.
        if (pendingPress != null) pendingPress.cancel();
        button.setDisabled(true);
        updateButtonTint(button);

        Timer.Task unprotect = Timer.schedule(new Timer.Task() {
            public void run() {
                button.setDisabled(false);
                updateButtonTint(button);
            }
        }, 0.05F);

        pendingPresses.put(button, unprotect);
    }

    public static void updateButtonTint(Button button) {
        // Custom buttons use their own enabled and disabled colors, and other buttons use light
        // gray when disabled and white otherwise.
        button.setColor(button instanceof ItemSpellImageTextButton ?
                (button.isDisabled() ? ((ItemSpellImageTextButton)button).getDisabledColor() :
                        ((ItemSpellImageTextButton)button).getEnabledColor()) :
                (button.isDisabled() ? Color.LIGHT_GRAY : Color.WHITE));
        // The alpha is set after setColor, because setColor replaces the whole color including
        // alpha.
        button.getColor().a = Scrolls.uiScale;
    }

    public static boolean guardAgainstRepeat(Button button, Equipment equipment, Item item) {
        // Returns true, telling the caller to ignore the press, while the button is still locked
        // from the previous one; otherwise it locks the button and returns false.
        if (button.isDisabled()) return true;
        disableBriefly(button, equipment, item, true);
        return false;
    }
}
