package app.core;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

/**
 * A spell's cooldown icon in the HUD: shown from the cast until the cooldown has passed.
 */
public class ItemEvent implements Pool.Poolable {
    /** Seconds a spell's cooldown icon stays. */
    public static final float COOLDOWN = 2f;

    private Equipment type;
    private Image actor;
    private float elapsed;

    public void setEquipment(Equipment type) {
        this.type = type;
        this.elapsed = 0;
        this.actor = null;
    }

    public Equipment getType() {
        return type;
    }

    public Image getActor() {
        return actor;
    }

    public void setActor(Image actor) {
        this.actor = actor;
    }

    public void addElapsed(float delta) {
        elapsed += delta;
    }

    public boolean isExpired() {
        return elapsed >= COOLDOWN;
    }

    public boolean isVisible() {
        return !isExpired();
    }

    @Override
    public void reset() {
        setEquipment(null);
    }
}
