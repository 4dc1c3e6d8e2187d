package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * A spell or rune waiting for its target: it sits first in the input chain, and the next tap
 * on the world casts at the tapped tile and ends the targeting.
 */
public class PendingCast extends InputAdapter {
    private final OrthographicCamera camera;
    private final Equipment spell;
    private final Item item;
    private final Button button;

    public PendingCast(OrthographicCamera camera, Equipment spell, Item item, Button button) {
        this.camera = camera;
        this.spell = spell;
        this.item = item;
        this.button = button;
    }

    public Item getItem() {
        return item;
    }

    /** The tile corner (multiples of 32) under a screen point. */
    Vector2 targetAt(int screenX, int screenY) {
        Vector3 world = camera.unproject(new Vector3(screenX, screenY, 0));
        return new Vector2(((int) Math.floor(world.x / GameApi.Grid.CELL)) * GameApi.Grid.CELL, ((int) Math.floor(world.y / GameApi.Grid.CELL)) * GameApi.Grid.CELL);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int touchButton) {
        GameApi.EnchantActions.castAbility(spell, item, targetAt(screenX, screenY), true);
        finish();
        return true;
    }

    private void finish() {
        SpellButtonInput.cancelCast(button);
        if (Gdx.input.getInputProcessor() instanceof InputMultiplexer) {
            ((InputMultiplexer) Gdx.input.getInputProcessor()).removeProcessor(this);
        }
        if (SpellButtonInput.getPendingCast() == this) {
            SpellButtonInput.setPendingCast(null);
        }
    }
}
