package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Plays the interface click (sounds/uiclick.wav, loaded by MainGame) when a HUD button is pressed.
 */
public class PressFeedbackListener extends ClickListener {

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Toasts.playSound("sounds/uiclick.wav");
        return super.touchDown(event, x, y, pointer, button);
    }
}
