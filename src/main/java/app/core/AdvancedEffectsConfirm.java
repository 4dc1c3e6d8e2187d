/*
 * Handles the answer from the advanced-effects confirm dialog: on 1, which is "Yes", it calls
 * Toasts.applyHighQuality and rebuilds the gameplay tab into the listener's table.
 */
package app.core;

import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

class AdvancedEffectsConfirm implements ConfirmDialogListener<Integer> {
	final AdvancedEffectsListener listener;

	public AdvancedEffectsConfirm(AdvancedEffectsListener listener) {
		this.listener = listener;
	}

	public void result (Integer result) {
		if(result == 1) {
			Toasts.applyHighQuality();
			OptionsPanel.showGamePlayTab(listener.optionsPanel, listener.table);
		}
	}
}
