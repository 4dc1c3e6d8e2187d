/*
 * Handles the answer to an outfit confirm: on Yes it sends the button's flags and the home NPC's
 * definition id to the outfit request.
 */
package app.core;

import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

class OutfitConfirmListener implements ConfirmDialogListener<Integer> {
   final OutfitButtonListener buttonListener;

   public OutfitConfirmListener(OutfitButtonListener buttonListener) {
      this.buttonListener = buttonListener;
   }

   @Override
   public void result(Integer choice) {
      if(choice == 1) {
         EnchantActions connector = GameApi.EnchantActions;
         // The NPC is read at answer time, not at click time, so it reflects the dialog's latest
         // buildLayout.
         int definitionId = HeadhunterDialog.getCharacter(this.buttonListener.dialog).getDefinition().id;
         OutfitButtonListener listener = this.buttonListener;
         connector.requestOutfit(definitionId, listener.base, listener.male, listener.addon1, listener.addon2);
      }

   }
}
