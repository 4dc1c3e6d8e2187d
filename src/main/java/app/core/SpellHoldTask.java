package app.core;

import static app.core.SpellButtonInput.*;

class SpellHoldTask extends Scheduler.Task {

        SpellHoldTask(SpellClickHandler spellClickHandler) {
            this.outer = spellClickHandler;
        }

        final SpellClickHandler outer;

        /**
         * Example: press at 0 ms, release, press again at 400 ms. The first task runs at 600 ms,
         * sees a touch only 200 ms old, and does nothing; the second press's task decides.
         */
        public void run() {
            if (!castInProgress && (GameHub.isCompact() || getTouchTime() != null
                    && !(DateUtils.millisSince(getTouchTime()) < getHoldThreshold() * 1000))) {
                setTouchTime(null);
                // Tells the release click to keep the cast open.
                setLongPressed(true);
                castInProgress = true;
                outer.button.setChecked(true);
                setPendingCast(new PendingCast(outer.spell, null, outer.item, outer.button));
                ((CompositeInputProcessor) Platform.input.getInputProcessor()).insertProcessor(0, getPendingCast());
            }
        }
    }
