package app.core;

/**
 * Fires on a long hold; setting cancelled stops touchUp from also acting.
 */
class MiniMapHoldTask extends Scheduler.Task {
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
