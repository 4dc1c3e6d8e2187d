package app.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.kotcrab.vis.ui.widget.VisTextField;

/**
 * Drives a HUD widget from the keyboard or a controller as if it were touched: pressDown and
 * release fire a touch at the actor's centre, click fires both.
 */
public class FocusHelper {

    public static void pressDown(Actor actor) {
        fire(actor, InputEvent.Type.touchDown);
    }

    public static void release(Actor actor) {
        fire(actor, InputEvent.Type.touchUp);
    }

    public static void click(Actor actor) {
        pressDown(actor);
        release(actor);
    }

    /**
     * Puts the cursor after the text, so typing continues the message.
     */
    public static void focusField(VisTextField field) {
        field.setCursorPosition(field.getText().length());
    }

    private static void fire(Actor actor, InputEvent.Type type) {
        // An actor that is not on a stage (a hidden slot) gets nothing.
        if (actor == null || actor.getStage() == null) {
            return;
        }
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f));
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStage(actor.getStage());
        event.setStageX(centre.x);
        event.setStageY(centre.y);
        event.setPointer(0);
        event.setButton(0);
        actor.fire(event);
    }
}
