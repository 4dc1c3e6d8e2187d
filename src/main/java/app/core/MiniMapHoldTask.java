/*
 * Timer task fired when a minimap hold lasts holdDelay. Unless the listener is cancelled, it
 * toggles the full map and sets cancelled so the release is ignored.
 */
package app.core;

import com.badlogic.gdx.utils.Timer;

class MiniMapHoldTask extends Timer.Task {
    final MiniMapHoldListener listener;

    public MiniMapHoldTask(MiniMapHoldListener listener) {
        this.listener = listener;
    }

    @Override public void run() {
        if (!listener.cancelled) {
            GameHud.toggleFullMap(listener.hud);
            listener.cancelled = true;
        }
    }
}
