/*
 * Timer task started at touch-down that turns a held equipment button into targeting mode, doing
 * the same setup as a tap in ItemClickHandler and also setting the long-press flag.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.utils.Timer;

import static app.core.SpellButtonInput.*;

class ItemHoldTask extends Timer.Task {

    ItemHoldTask(ItemClickHandler itemClickHandler) {
        this.outer = itemClickHandler;
    }

    final ItemClickHandler outer;

    public void run() {
        // Example: touch at time T, task runs at T+0.6 s; if the button was released the touch
        // time is null and nothing happens, and if it is still held 600 ms have passed and
        // targeting opens.
        if (!castInProgress && (Toasts.isCompact() || getTouchTime() != null
                && !(DateUtils.millisSince(getTouchTime()) < getHoldThreshold() * 1000))) {
            setTouchTime(null);
            setLongPressed(true);
            castInProgress = true;
            outer.button.setChecked(true);
            setPendingCast(new PendingCast(outer.spell, outer.equipment, null, outer.button));
            ((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(0, getPendingCast());
        }
    }
}
