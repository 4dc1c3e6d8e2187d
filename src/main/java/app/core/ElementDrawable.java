package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * An item's image, or an element alone, with the element's effect animation (the numbered skin
 * regions effect_ELEMENT, one frame every 100 ms) drawn over it.
 */
public class ElementDrawable extends TextureRegionDrawable {
    private final Element element;

    public ElementDrawable(Element element) {
        this(null, element);
    }

    public ElementDrawable(TextureRegion image, Item item) {
        this(image, item.element);
    }

    private ElementDrawable(TextureRegion image, Element element) {
        super(image);
        this.element = element;
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        if (getRegion() != null) super.draw(batch, x, y, width, height);
        if (element == null) return;
        TextureRegion frame = Scrolls.getEffectRegion(element, (int) (TimeUtils.millis() / 100 % 8));
        if (frame == null) frame = Scrolls.getEffectRegion(element, 0);
        if (frame != null) batch.draw(frame, x, y, width, height);
    }
}
