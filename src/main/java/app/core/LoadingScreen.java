/*
 * Loading screen that shows a scaled background window with a label and a progress bar that
 * follows the world loader's progress, and plays a sound when disposed; show must run before
 * dispose, since show loads that sound.
 */
package app.core;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.VisWindowCenter;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.widget.VisTable;

public class LoadingScreen extends StageScreen {
   Sound loadedSound;
   private Integer initialValue = null;
   private ProgressBar progressBar;
   private Table table;

   private void applyBackground(Table table) {
      TextureRegionDrawable background = new TextureRegionDrawable((Texture)GameApi.world.getAsset("img/tbbg.png", Texture.class));
      // Linear filtering smooths the background when the window scales it up or down.
      background.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      table.setBackground(background);
   }

   @Override
   public void dispose() {
      super.dispose();
      // Volume is the HUD level divided by 100, so a level of 80 plays at 0.8.
      this.loadedSound.play((float)Toasts.getHudLevel() / 100.0F);
   }

   @Override
   public void render(float delta) {
      super.render(delta);
      // progressBar stays null until show runs, and the loader may be absent; either case skips
      // the update.
      if (this.progressBar != null && GameApi.world.getLoader() != null) {
         this.progressBar.setValue(GameApi.world.getLoader().getProgress());
      }

   }

   @Override
   public void show() {
      super.show();
      VisWindowCenter window = new VisWindowCenter("") {
         @Override
         public boolean centerWindow() {
            // Fits a 480x288 layout: below a height-to-width ratio of 0.6 the width decides the
            // scale, otherwise the height; a 1920x1080 stage gives ratio 0.5625, scale 4, size
            // 1920x1152 and y = (1080 - 1152) / 2 = -36, allowed because keeping within the stage
            // is turned off.
            float ratio = (float)this.getStage().getHeight() / (float)this.getStage().getWidth();
            float scale;
            if (ratio < 0.6F) {
               scale = (float)this.getStage().getWidth() / 480.0F;
            } else {
               scale = (float)this.getStage().getHeight() / 288.0F;
            }

            this.setSize(480.0F * scale, 288.0F * scale);
            this.setKeepWithinParent(false);
            this.setKeepWithinStage(false);
            Stage stage = this.getStage();
            if (stage != null) {
               this.setPosition((stage.getWidth() - this.getWidth()) / 2.0F, (stage.getHeight() - this.getHeight()) / 2.0F);
            }

            return true;
         }
      };
      this.stage.addActor(window);
      this.applyBackground(window);
      this.table = new VisTable();
      this.table.setFillParent(true);
      this.stage.addActor(this.table);
      Label loadingLabel = new Label("Initializing...", this.skin);
      ProgressBar.ProgressBarStyle progressStyle = new ProgressBar.ProgressBarStyle(this.skin.get("mana", ProgressBar.ProgressBarStyle.class));
      Label.LabelStyle labelStyle = new Label.LabelStyle();
      labelStyle.fontColor = ShopStyles.dangerColor;
      labelStyle.font = GameApi.world.getFont();
      // Range 0 to 1 in steps of 0.2.
      this.progressBar = new ProgressBar(0.0F, 1.0F, 0.2F, false, progressStyle);
      // An empty cell that grows vertically pushes the label and bar to the bottom of the screen.
      this.table.add().growY().row();
      this.table.add(loadingLabel).center().padBottom(5.0F).bottom().row();
      this.table.add(this.progressBar).growX().padRight(5.0F).padLeft(5.0F).padBottom(10.0F).bottom();
      this.loadedSound = (Sound)GameApi.world.getAsset("sounds/loaded.wav", Sound.class);
   }
}
