/*
 * Shows a small floating label with the slot's item name while the pointer is over a HUD button,
 * and removes it when the pointer leaves. The label is added to the stage root rather than to the
 * button, so it is placed from the button's stage coordinates. The label field ensures there is at
 * most one label per listener.
 */
package app.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.kotcrab.vis.ui.VisUI;

/**
 * Names the action bound to a HUD slot while the pointer is over it. Slots of the right column
 * (overButton) show the name above the button, the left column beside it.
 */
public class SlotActionListener extends InputListener {
    private final Stage stage;
    private final ItemSlot2 action;
    private final boolean overButton;
    private Label label;

    public SlotActionListener(Stage stage, ItemSlot2 action, boolean overButton) {
        this.stage = stage;
        this.action = action;
        this.overButton = overButton;
    }

    /**
     * An empty or missing slot gives null, which suppresses the label; otherwise the primary item
     * is preferred over the alternate one.
     */
    private String getActionName() {
        if (action == null || action.isEmpty()) {
            return null;
        }
        return action.hasItem() ? action.getItem().name : action.getAltItem().name;
    }

    @Override
    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        String name = getActionName();
        Actor button = event.getListenerActor();
        // Moving between the button's own children fires enter again, so those moves are ignored,
        // as is a label already shown.
        if (name == null || stage == null || label != null || (fromActor != null && fromActor.isDescendantOf(button))) {
            return;
        }
        label = new Label(name, VisUI.getSkin());
        label.setFontScale(0.6f);
        label.pack();
        Vector2 pos = button.localToStageCoordinates(new Vector2());
        if (overButton) {
            // Centred above the button: a 40x40 button at stage (100, 50) with a 60-wide label
            // gives x 90, y 90.
            label.setPosition(pos.x + (button.getWidth() - label.getWidth()) / 2f, pos.y + button.getHeight());
        } else {
            label.setPosition(pos.x + button.getWidth(), pos.y + (button.getHeight() - label.getHeight()) / 2f);
        }
        label.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        stage.addActor(label);
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        // Moving onto one of the button's children keeps the label; only a move outside the
        // button, or off every actor, removes it.
        if (label != null && (toActor == null || !toActor.isDescendantOf(event.getListenerActor()))) {
            label.remove();
            label = null;
        }
    }
}
