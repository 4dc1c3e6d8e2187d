/*
 * Draws an item's sprite at 32 by 32 pixels, with an optional four-frame effect overlay and a
 * right-aligned count when more than one is held. initialize loads the sprite and effect frames
 * once, and createAction calls it itself. draw snaps the position to whole pixels on each call and
 * rebuilds the count text only when the count changes. The glyph layout is static, so every badge
 * shares one instance.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class CountBadge extends Sprite implements Combatant {
   /**
    * Shared by every badge and built lazily in getLayout with whatever font is current at that
    * moment.
    */
   private static GlyphLayout layout;
   private int count;
   private Region meta;
   private List<TextureRegion> frames;
   private Item data;
   private boolean initialized = false;
   private float elapsed;
   private float textX;
   private BitmapFont font;
   private String text;
   /**
    * Starts at 0, so the first draw with a count above 1 always builds the text.
    */
   private int lastCount;
   private int mode;
   private Sprite sprite;

   public CountBadge(int count, Item data) {
      this.count = count;
      this.data = data;
   }

   public CountBadge(int count, Item data, Region meta) {
      this.count = count;
      this.data = data;
      this.meta = meta;
   }

   /**
    * draw assigns font before its first call here, so the layout is never built with a null font.
    */
   private GlyphLayout getLayout() {
      if (layout == null) {
         this.layout = new GlyphLayout(this.font, "");
      }

      return layout;
   }

   public void initialize() {
      if (!this.initialized) {
         this.sprite = Scrolls.getCreatureAnimation(this.data);
         // The position is saved first because set copies all of the source sprite's state,
         // including its position, over this badge.
         float x = this.getX();
         float y = this.getY();
         this.set(this.sprite);
         this.setSize(32.0F, 32.0F);
         this.setPosition(x, y);
         this.initialized = true;
         if (this.data.effect != null) {
            // Exactly four frames, indexed 0 to 3. draw picks one by pulse level, so that level must
            // stay in 0 to 3.
            this.frames = new ArrayList();
            this.frames.add(Scrolls.getEffectRegion(this.data.effect, 0));
            this.frames.add(Scrolls.getEffectRegion(this.data.effect, 1));
            this.frames.add(Scrolls.getEffectRegion(this.data.effect, 2));
            this.frames.add(Scrolls.getEffectRegion(this.data.effect, 3));
         }
      }

   }

   @Override
   public void draw(Batch batch) {
      // Casting to int truncates toward zero, so 10.7 becomes 10 and -0.5 becomes 0, keeping
      // sprite and text on whole pixels.
      this.setPosition((float)((int)this.getX()), (float)((int)this.getY()));
      if (this.data.effect != null) {
         // effect overlay frame follows the global pulse level
         int pulse = Toasts.getPulseLevel();
         // frames exists only after initialize, so initialize must run before the first draw of an
         // item with an effect.
         batch.draw(this.frames.get(pulse), this.getX(), this.getY());
      }

      super.draw(batch);
      if (this.count > 1) {
         if (this.font == null) {
            this.font = GameApi.ClientHolder.getFont();
         }

         this.font.setColor(Color.WHITE);
         // The text and its x offset are rebuilt only when the count changes. The number is right-aligned
         // in 32 pixels: x 100 and text width 12 give 120.
         if (this.count != this.lastCount) {
            this.lastCount = this.count;
            this.text = "" + this.lastCount;
            this.getLayout().setText(this.font, this.text);
            this.textX = 32.0F - this.getLayout().width;
         }

         // The text baseline sits one line height above the badge's bottom edge.
         this.font.draw(batch, this.text, (float)((int)(this.getX() + this.textX)), (float)((int)this.getY() + this.font.getLineHeight()));
      }

   }

   public int getCount() {
      return this.count;
   }

   public Region getMeta() {
      return this.meta;
   }

   public Item getData() {
      return this.data;
   }

   public BadgeAction createAction() {
      // Repeat calls do nothing because of the initialized flag, and sprite is set before it is
      // passed on.
      this.initialize();
      return new BadgeAction(this.sprite, this.data);
   }

   public float getElapsed() {
      return this.elapsed;
   }

   public void addElapsed(float delta) {
      this.elapsed += delta;
   }

   public void setCount(int n) {
      this.count = n;
   }

   public void placeAt(float x, float y, int mode) {
      this.setPosition(x, y);
      this.mode = mode;
   }

   /**
    * The item of this stack, as callers name getData().
    */
   public Item getItem() {
      return this.data;
   }

   public int getAmount() {
      return this.count;
   }

   public Region getRegion() {
      return this.meta;
   }
}
