/*
 * Covers the stage with a full-screen white image whose tint slowly drifts, and draws the stage
 * itself on each update. show2 builds the image from a 1×1 white texture, starting fully
 * transparent. update acts, draws, then calls updatePulse. About every two seconds updatePulse
 * nudges one randomly chosen tint channel by 0.005, bouncing it between roughly 0 and 0.2.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.kotcrab.vis.ui.VisUI;

public class PulseOverlay extends BaseDialog {
    private Skin skin2;
    public OverlayModel overlay;
    private Image image;
    private Texture texture;
    private int directionR = 1, directionG = 1, directionB = 1, directionA = 1;
    private float tintR, tintG, tintB, tintA;
    private float timer = 0, tickDelta = 0;

    public PulseOverlay(Batch game) {
        this.batch = game;
    }

    public static Texture createWhiteTexture() {
        Pixmap pixmap;
        try {
            // RGBA8888 is tried first; if creating it throws, RGB565 is used instead, which has no
            // alpha but still gives a white pixel.
            pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        } catch (GdxRuntimeException e) {
            pixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
        }
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, 1, 1);
        Texture texture = new Texture(pixmap);
        // The pixel data is uploaded when the texture is made, so the pixmap can be freed here.
        pixmap.dispose();
        return texture;
    }

    private void updatePulse() {
        // Runs once timer passes 2 seconds, then restarts it, so one channel moves roughly every
        // two seconds.
        if (timer > 2) {
            timer = 0;
            EnchantActions actions = GameApi.EnchantActions;
            // 0 to 3 picks red, green, blue or alpha.
            int range = WorldView.getRandom().nextInt(4);

            tickDelta = 0.005f;

            if (range == 0) {
                tintR += directionR * tickDelta;
                // The direction flips only after the value leaves 0–0.2, so it overshoots by one
                // step: 0.2 plus 0.005 gives 0.205, and the value then heads back down.
                if (tintR > 0.2f || tintR < 0)
                    directionR *= -1;
            }
            if (range == 1) {
                tintG += directionG * tickDelta;
                if (tintG > 0.2f || tintG < 0)
                    directionG *= -1;
            }
            if (range == 2) {
                tintB += directionB * tickDelta;
                if (tintB > 0.2f || tintB < 0)
                    directionB *= -1;
            }
            if (range == 3) {
                tintA += directionA * tickDelta;
                if (tintA > 0.2f || tintA < 0)
                    directionA *= -1;
            }

            image.setColor(tintR, tintG, tintB, tintA);
        }
        timer += Gdx.graphics.getDeltaTime();
    }

    @Override
    public void dispose() {
        stage.dispose();
        if (texture != null) {
            texture.dispose();
            // Nulling the texture keeps a second dispose from freeing it again.
            texture = null;
        }
    }

    @Override
    public void update() {
        stage.act();
        stage.draw();

        updatePulse();
    }

    @Override
    public void show2() {
        if (shown) return;
        noStage = true;
        super.show2();
        // Sizes the viewport to the current screen before the image reads the stage's width and
        // height.
        this.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        skin2 = VisUI.getSkin();
        Table table = new Table(skin2);
        table.setFillParent(true);
        stage.addActor(table);
        table.row().expand();

        texture = createWhiteTexture();
        image = new Image(new com.badlogic.gdx.graphics.g2d.TextureRegion(texture));
        image.setSize(stage.getWidth(), stage.getHeight());
        image.setOrigin(stage.getWidth() / 2, stage.getHeight() / 2);

        // Starts black with alpha 0, so nothing shows until the alpha channel is nudged up.
        image.setColor(0, 0, 0, 0);
        stage.addActor(image);
    }

    @Override
    public void resize(int width, int height) {
        // Only the viewport is updated; the image keeps the size set in show2.
        stage.getViewport().update(width, height);
    }
}
