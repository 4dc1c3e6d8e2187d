/*
 * Asks the player to confirm closing the game: Yes disposes the dialog, marks the game sleeping
 * and exits the app, while No clears the ready flag.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

public class CloseConfirmDialog extends BaseDialog {
   public CloseConfirmDialog(Batch batch) {
      this.batch = batch;
   }

   @Override
   public void dispose() {
      // Skips disposal until the dialog has been shown.
      if(this.shown) {
         super.dispose();
      }

   }

   @Override
   public void update() {
      super.update();
   }

   @Override
   public void show2() {
      // Lets showCloseConfirm call show2 every time without rerunning the base setup once the
      // dialog is shown.
      if (!this.shown) {
         super.show2();
      }
   }

   public void showCloseConfirm() {
      // The dialog lives on this screen's stage, which show2 builds.
      show2();
      String title = "Close";
      String message = "Are you sure you want to Close?\nWarning: You will lose more energy points if you are in combat!";
      String[] buttons = new String[]{"Yes", "No"};
      // Results pair with buttons by position: Yes gives 1 and No gives 0.
      Integer[] results = new Integer[]{1, 0};
      DimDialogs.showConfirmDialog(this.stage, title, message, buttons, results, new ConfirmDialogListener<Integer>() {
         @Override
         public void result(Integer v) {
            if(v == 1) {
               // The dialog is disposed first, before the game is marked sleeping and the app is
               // asked to exit.
               CloseConfirmDialog.this.dispose();
               MainGame.getInstance().setSleeping(true);
               Gdx.app.exit();
            } else {
               MainGame.getInstance().setReady(false);
            }

         }
      });
   }
}
