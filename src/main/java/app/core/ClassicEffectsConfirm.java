/*
 * Handles the answer from the classic-effects confirm dialog: on 1, which is "Yes", it calls
 * Toasts.applyLowQuality and rebuilds the gameplay tab into the listener's table.
 */
package app.core;

import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

class ClassicEffectsConfirm implements ConfirmDialogListener<Integer> {
	final ClassicEffectsListener listener;

	public ClassicEffectsConfirm(ClassicEffectsListener listener) {
		this.listener = listener;
	}

	public void result (Integer result) {
		if(result == 1) {
			Toasts.applyLowQuality();
			OptionsPanel.showGamePlayTab(listener.optionsPanel, listener.table);
		}
	}
}
