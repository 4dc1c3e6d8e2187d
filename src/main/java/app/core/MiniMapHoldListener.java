/*
 * Tells a tap from a hold on the minimap button. touchDown schedules MiniMapHoldTask after
 * holdDelay, 1.1 seconds. If the task fires first, it toggles the full map and sets cancelled, so
 * the release does nothing. An earlier release cancels the task and toggles minimap mode, and a
 * ClickListener cancel also sets cancelled.
 */
package app.core;

import com.badlogic.gdx.utils.Timer;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class MiniMapHoldListener extends ClickListener {
    final GameHud hud;
    long lastTouchTime = 0;
    float holdDelay = 1.1f;
    boolean cancelled;
    private final Timer.Task holdTask = new MiniMapHoldTask(this);

    public MiniMapHoldListener(GameHud hud) {
        this.hud = hud;
    }

    @Override
    public void cancel() {
        cancelled = true;

        super.cancel();
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!super.touchDown(event, x, y, pointer, button)) {
            return false;
        }

        cancelled = false;

        // A second pointer does not reschedule a task that is still pending.
        if (!holdTask.isScheduled()) {
            Timer.schedule(holdTask, holdDelay);
        }

        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);

        holdTask.cancel();

        if (cancelled) {
            return;
        }

        GameHud.toggleMiniMapMode(hud);
    }
}
