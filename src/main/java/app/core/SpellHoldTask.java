/*
 * Timer task started at touch-down on an item button. Once the press has lasted the hold threshold
 * it opens targeting mode and marks the press as long, so the release that follows does not cancel
 * it.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.utils.Timer;

import static app.core.SpellButtonInput.*;

class SpellHoldTask extends Timer.Task {

        SpellHoldTask(SpellClickHandler spellClickHandler) {
            this.outer = spellClickHandler;
        }

        final SpellClickHandler outer;

        public void run() {
            // Does nothing if a cast is already open or the touch time was cleared by release or
            // drag-off; in compact mode it goes ahead without checking the hold time.
            if (!castInProgress && (Toasts.isCompact() || getTouchTime() != null
                    && !(DateUtils.millisSince(getTouchTime()) < getHoldThreshold() * 1000))) {
                setTouchTime(null);
                setLongPressed(true);
                castInProgress = true;
                outer.button.setChecked(true);
                setPendingCast(new PendingCast(outer.spell, null, outer.item, outer.button));
                ((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(0, getPendingCast());
            }
        }
    }
