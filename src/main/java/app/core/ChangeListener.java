/*
 * Passes scene2d ChangeEvents to changed together with the event's target, and ignores other
 * events. handle returns false in both branches, so the event is never marked handled.
 */
package app.core;

public abstract class ChangeListener implements com.badlogic.gdx.scenes.scene2d.EventListener {
    @Override
    public boolean handle(com.badlogic.gdx.scenes.scene2d.Event event) {
        if (!(event instanceof ChangeEvent))
            return false;
        changed((ChangeEvent)event, event.getTarget());
        return false;
    }

    public abstract void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor);

    static public class ChangeEvent extends com.badlogic.gdx.scenes.scene2d.Event {


    }
}
