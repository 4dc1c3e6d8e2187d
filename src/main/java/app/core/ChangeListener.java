package app.core;

public abstract class ChangeListener implements EventHandler {
    @Override
    public boolean handle(Event event) {
        // Events that are not change events pass through.
        if (!(event instanceof ChangeEvent))
            return false;
        changed((ChangeEvent)event, event.getTarget());
        // Always returns false, so even change events are reported as unhandled.
        return false;
    }

    public abstract void changed (ChangeEvent event, com.badlogic.gdx.scenes.scene2d.a_2 actor);

    static public class ChangeEvent extends app.core.Event {


    }
}
