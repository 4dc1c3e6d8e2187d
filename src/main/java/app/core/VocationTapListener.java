package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A plain tap on the vocation button takes the keyboard focus away from text fields (the chat),
 * so keys act on the game again. GameHud turns it off while the button is held.
 */
public class VocationTapListener extends ClickListener {
    private final Stage stage;
    private boolean enabled = true;

    public VocationTapListener(Stage stage) {
        this.stage = stage;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (enabled && stage != null) {
            stage.unfocusAll();
        }
    }
}
