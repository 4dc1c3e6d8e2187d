/*
 * Receives the clear-session confirmation result; only the value 1, which the dialog maps to Yes,
 * resets the player's session stats and rebuilds the session tab in the stored table.
 */
package app.core;

import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;

class ClearSessionConfirmListener
        implements ConfirmDialogListener<Integer> {
    final ClearSessionListener listener;

    public ClearSessionConfirmListener(ClearSessionListener listener) {
        this.listener = listener;
    }

    @Override
    public void result(Integer confirm) {
        if (confirm == 1) {
            SummaryWindow.getDataSource(this.listener.summaryWindow).getSessionStats().reset();
            SummaryWindow.rebuildSessionTab(this.listener.summaryWindow, this.listener.table);
        }

    }
}
