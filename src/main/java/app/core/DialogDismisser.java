/*
 * Dialog action that first tells the presenter's host about the dismissal and then closes the
 * dialog if it is still on screen.
 */
package app.core;

import android.app.Dialog;

public final class DialogDismisser extends DialogAction {
    public final Dialog dialog;
    public final DialogPresenter presenter;

    public DialogDismisser(DialogPresenter dialogPresenter, Dialog dialog) {

        this.presenter = dialogPresenter;
        this.dialog = dialog;
    }

    @Override
    public final void perform() {
        // The host is notified on every call, even when the dialog is already hidden.
        DialogHost.onDialogDismissed(presenter.host);

        if (dialog.isShowing()) {

            dialog.dismiss();
        }

    }


}
