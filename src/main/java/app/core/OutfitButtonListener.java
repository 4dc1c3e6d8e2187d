/*
 * Click handler for one outfit button: it keeps the dialog, the confirm text and the outfit flags,
 * and on click opens a Yes/No confirm on the dialog's stage whose answer goes to an
 * OutfitConfirmListener.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;

class OutfitButtonListener extends ClickListener {
   final HeadhunterDialog dialog;
   final String title;
   final String message;
   final boolean base;
   final boolean male;
   final boolean addon1;
   final boolean addon2;

   public OutfitButtonListener(HeadhunterDialog dialog, String title, String message, boolean base, boolean male, boolean addon1, boolean addon2) {
      this.dialog = dialog;
      this.title = title;
      this.message = message;
      this.base = base;
      this.male = male;
      this.addon1 = addon1;
      this.addon2 = addon2;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      // Yes maps to 1 and No to 0; OutfitConfirmListener acts only on 1.
      DimDialogs.showConfirmDialog(HeadhunterDialog.getStage(this.dialog), this.title, this.message, new String[]{"Yes", "No"}, new Integer[]{1, 0}, new OutfitConfirmListener(this));
      super.clicked(event, x, y);
   }
}
