/*
 * Handles the answer of the confirm dialog that ButtonClickListener opens: on 1, the Yes button,
 * it requests the outfit exchange with that button's four flags and the dialog NPC's id.
 */
package app.core;

import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

class ButtonClickConfirmListener implements ConfirmDialogListener<Integer> {
	final ButtonClickListener buttonListener;

	public ButtonClickConfirmListener(ButtonClickListener buttonOLSome) {buttonListener = buttonOLSome;}

	@Override
	public void result(Integer result) {
		if (result == 1) {
			int profileId = PresentQuestDialog.profileOf(buttonListener.outer).getInfo().id;
			var listener = buttonListener;
			GameApi.EnchantActions.requestOutfit(profileId, listener.flag1, listener.flag2, listener.flag3, listener.flag4);
		}
	}
}
