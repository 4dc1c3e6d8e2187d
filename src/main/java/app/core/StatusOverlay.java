package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Dims the whole game while MainGame reports the status overlay visible, i.e. while the game is
 * going to sleep after the player confirmed closing it.
 */
public class StatusOverlay extends BaseDialog {
    private Image image;
    private Texture texture;

    public StatusOverlay(Batch batch) {
        this.batch = batch;
    }

    /**
     * Fits the dimming image to the stage again.
     */
    public void refresh() {
        image.setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        if (image != null) {
            refresh();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if (texture != null) {
            texture.dispose();
            texture = null;
        }
    }

    @Override
    public void show2() {
        if (shown) return;
        super.show2();
        texture = PulseOverlay.createWhiteTexture();
        image = new Image(new TextureRegion(texture));
        image.setColor(new Color(0.0F, 0.0F, 0.0F, 0.6F));
        stage.addActor(image);
        this.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }
}
