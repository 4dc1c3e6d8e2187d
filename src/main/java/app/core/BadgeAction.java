package app.core;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * The icon of an item stack for buttons and images: the stack's sprite.
 */
public class BadgeAction extends SpriteDrawable {
    private final Item item;

    public BadgeAction(Sprite sprite, Item item) {
        super(sprite);
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
