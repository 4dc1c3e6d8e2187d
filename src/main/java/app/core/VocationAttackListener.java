package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Marks the player's attack as held while the vocation button is pressed; GameHud's long-press
 * listener clears it on release.
 */
public class VocationAttackListener extends InputListener {
    private final Player player;

    public VocationAttackListener(Player player) {
        this.player = player;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (player != null) {
            player.setAttackHeld(true);
        }
        return true;
    }
}
