package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Full-stage tint that flashes the screen in the colour of the element that hit the player, while
 * the flash time of Toasts runs (GameRenderer draws it only then).
 */
public class FlashOverlay extends BaseDialog {
    /**
     * The tint covers the game at this opacity, so the world stays visible under the flash.
     */
    private static final float FLASH_ALPHA = 0.3F;
    private Image image;
    private final Color flashColor = new Color(Color.RED.r, Color.RED.g, Color.RED.b, FLASH_ALPHA);

    public FlashOverlay(Batch batch) {
        this.batch = batch;
    }

    public void setFlashColor(Color color) {
        this.flashColor.set(color.r, color.g, color.b, FLASH_ALPHA);
    }

    @Override
    public void update() {
        image.setSize(stage.getWidth(), stage.getHeight());
        image.setColor(flashColor);
        super.update();
    }

    @Override
    public void show2() {
        if (shown) return;
        // The flash takes no input, so its stage stays out of the input chain.
        noStage = true;
        super.show2();
        this.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        image = new Image(new TextureRegion(PulseOverlay.createWhiteTexture()));
        image.setSize(stage.getWidth(), stage.getHeight());
        image.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        stage.addActor(image);
    }
}
