/*
 * Shows the offer screen of the player's current home NPC, built from session data. show2 fetches
 * the player and lays out the dialog once, and update rebuilds the layout whenever the player
 * reports that a refresh is needed. Each of six buttons carries outfit flags into an
 * OutfitButtonListener, which asks for confirmation and then passes them through
 * OutfitConfirmListener to the outfit request. When the player has no home NPC, or its definition
 * is not eligible, the dialog disposes itself instead of showing.
 */
package app.core;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class HeadhunterDialog extends BaseDialog {
   /**
    * Player taken from the session in show2; while it is null, buildLayout does nothing.
    */
   private Player controller;
   /**
    * Home NPC, read again on every buildLayout; the confirm listener reads it through getCharacter
    * when the player answers Yes.
    */
   private Npc character;

   public HeadhunterDialog(Batch batch) {
      this.batch = batch;
   }

   /**
    * Static accessors let the listener classes reach this dialog's character and stage.
    */
   public static Npc getCharacter(HeadhunterDialog dialog) {
      return dialog.character;
   }

   public static Stage getStage(HeadhunterDialog dialog) {
      return dialog.stage;
   }

   private void addOutfitButton(TextButton button, String title, String message, boolean base, boolean male, boolean addon1, boolean addon2) {
      button.addListener(new OutfitButtonListener(this, title, message, base, male, addon1, addon2));
   }

   @Override
   public void dispose() {
      if (this.shown) {
         // Closing unsets the player's home NPC; buildLayout treats a null home as a reason to
         // dispose.
         if (this.controller != null) {
            this.controller.setHome(null);
         }
         super.dispose();
      }

   }

   @Override
   public void update() {
      // show2() runs first so the controller is fetched before needsRefresh() is asked; once shown
      // it does nothing.
      this.show2();
      if (this.controller != null && this.controller.needsRefresh()) {
         this.buildLayout();
      }

      super.update();
   }

   @Override
   public void show2() {
      if (!this.shown) {
         // Fetched before buildLayout, which needs it to find the home NPC.
         this.controller = GameApi.session.getPlayer();
         super.show2();
         this.buildLayout();
      }
   }

   public void buildLayout() {
      if (this.controller != null) {
         this.character = this.controller.getHome();
         // A null or ineligible NPC disposes the dialog instead of laying it out.
         if (this.character != null && this.character.getDefinition().isEligible()) {
            Table layout = this.showTopDialog(this.character.getName(), 600.0F, 500.0F, false, false, this, true, true);
            // Clearing the stage first keeps a refresh from stacking a second layout on top of the
            // old one.
            this.stage.clear();
            this.stage.addActor(layout);
            layout.row().expandX();
            Table wrapper = new Table();
            Table panel = new Table(this.skin);
            panel.defaults().expandX().pad(10.0F);
            Label description = new Label("A true Headhunter can be recognized from miles away.\nYour honor will never be doubted wherever you go. You may have met many of us before, and your help is wanted.\nIf you already know us, maybe we can have a good reward for you. Of course, this is not for beginners, it's only for experienced hunters.\nTake a look at what i have to offer for your work: ", this.skin);
            description.setWrap(true);
            panel.add(description).padBottom(10.0F).left().width(500.0F).grow().row();
            // Three columns: male buttons, a 20-wide spacer, then female buttons; each row ends
            // with row().
            Table outfitTable = new Table(this.skin);
            outfitTable.defaults().pad(2.0F);
            outfitTable.add("Headhunter Outfit (Male)");
            outfitTable.add().width(20.0F);
            outfitTable.add("Headhuntress Outfit (Female)").row();
            // Flags passed on are base, male, addon 1 and addon 2; each button sets base or
            // exactly one addon.
            TextButton maleOutfitButton = new TextButton("Outfit", this.skin);
            this.addOutfitButton(maleOutfitButton, "Male Outfit", "You need 2000 task points to receive the Male Outfit. Proceed?", true, true, false, false);
            Cell maleOutfitCell = outfitTable.add(maleOutfitButton);
            maleOutfitCell.size(180.0F, 40.0F);
            outfitTable.add();
            TextButton femaleOutfitButton = new TextButton("Outfit", this.skin);
            this.addOutfitButton(femaleOutfitButton, "Female Outfit", "You need 2000 task points to receive the Female Outfit. Proceed?", true, false, false, false);
            outfitTable.add(femaleOutfitButton).size(180.0F, 40.0F).row();
            TextButton maleAddon1Button = new TextButton("Addon 1", this.skin);
            this.addOutfitButton(maleAddon1Button, "Male Outfit", "You need 4000 task points to receive the Male Outfit Addon 1. Proceed?", false, true, true, false);
            outfitTable.add(maleAddon1Button).size(180.0F, 40.0F);
            outfitTable.add();
            TextButton femaleAddon1Button = new TextButton("Addon 1", this.skin);
            this.addOutfitButton(femaleAddon1Button, "Female Outfit", "You need 4000 task points to receive the Female Outfit Addon 1. Proceed?", false, false, true, false);
            outfitTable.add(femaleAddon1Button).size(180.0F, 40.0F).row();
            TextButton maleAddon2Button = new TextButton("Addon 2", this.skin);
            this.addOutfitButton(maleAddon2Button, "Male Outfit", "You need 6000 task points to receive the Male Outfit Addon 2. Proceed?", false, true, false, true);
            outfitTable.add(maleAddon2Button).size(180.0F, 40.0F);
            outfitTable.add();
            TextButton femaleAddon2Button = new TextButton("Addon 2", this.skin);
            this.addOutfitButton(femaleAddon2Button, "Female Outfit", "You need 6000 task points to receive the Female Outfit Addon 2. Proceed?", false, false, false, true);
            outfitTable.add(femaleAddon2Button).size(180.0F, 40.0F).row();
            panel.add(outfitTable).row();
            wrapper.add(panel).top().expand().grow();
            // An empty expanding cell shares the width, so the panel does not stretch across the
            // whole row.
            wrapper.add().expand();
            layout.add(wrapper).colspan(2).expandX().row();
            // An expanding empty row pushes the content to the top of the dialog.
            layout.add().expandY().row();
         } else {
            this.dispose();
         }
      }
   }
}
