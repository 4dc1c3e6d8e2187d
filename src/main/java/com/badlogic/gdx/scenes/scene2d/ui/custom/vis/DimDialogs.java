/*
 * Gives every dialog built by DialogsCenter the same compact look. Each public method forwards its
 * arguments to the matching DialogsCenter call, passes the window it gets back through
 * setDialogDimStyle, and casts the result back to its concrete dialog type. Three input variants
 * and the checkbox-confirm variant also enable closing on Escape before styling. The styling step
 * ends with pack and centerWindow, so callers get a dialog that is already sized and placed.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom.vis;

import app.core.Scrolls;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.util.InputValidator;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.util.dialog.Dialogs;
import com.kotcrab.vis.ui.util.dialog.InputDialogListener;
import com.kotcrab.vis.ui.util.dialog.OptionDialogListener;
import com.kotcrab.vis.ui.widget.VisDialog;
import com.kotcrab.vis.ui.widget.VisWindow;

/**
 * Every body names DialogsCenter explicitly because an unqualified call with the same arguments
 * would resolve to the method in this class itself and recurse.
 */
public class DimDialogs extends DialogsCenter {



    public static DetailsDialog showDetailsDialog (Stage stage, String title, String text, String detailsText) {
        // The cast runs after styling and succeeds only if DialogsCenter returned a DetailsDialog;
        // otherwise a ClassCastException is thrown.
        return (DetailsDialog) setDialogDimStyle(DialogsCenter.showDetailsDialog(stage, title, text, detailsText));
    }

    public static DetailsDialog showErrorDialog (Stage stage, String exceptionDescription) {
        return (DetailsDialog)  setDialogDimStyle(DialogsCenter.showErrorDialog(stage, exceptionDescription));
    }

    public static InputDialog showInputDialog (Stage stage, String title, String description,
                                               InputValidator inputValidator, InputDialogListener listener) {
        // Passing false for the multiline flag makes this overload a single-line input, and Escape
        // handling is attached before the style is applied.
        VisWindowCenter inputDialog = DialogsCenter.showInputDialog(stage, title, description, false, inputValidator, listener);
        inputDialog.closeOnEscape();

        return (InputDialog) setDialogDimStyle(inputDialog);
    }

    public static DetailsDialog showDetailsDialog (Stage stage, String title, String text, String detailsText,
                                           boolean closeOnLongTouch) {
        return (DetailsDialog) setDialogDimStyle(DialogsCenter.showDetailsDialog(stage, title, text, detailsText, closeOnLongTouch));
    }

    public static DetailsDialog showErrorDialog (Stage stage, String title, String exceptionDescription) {
        return (DetailsDialog) setDialogDimStyle(DialogsCenter.showErrorDialog(stage, title, exceptionDescription));

    }

    public static InputDialog showInputDialog (Stage stage, String title, String description,
                                           InputDialogListener listener) {
        VisWindowCenter inputDialog = DialogsCenter.showInputDialog(stage, title, description, false, listener);
        inputDialog.closeOnEscape();


        return (InputDialog) setDialogDimStyle(inputDialog);        
    }

    public static DetailsDialog showErrorDialog (Stage stage, String title, Throwable exception) {
        return (DetailsDialog) setDialogDimStyle(DialogsCenter.showErrorDialog(stage, title, exception));
    }

    /**
     * Unlike the shorter input overloads, this overload and the next forward the multiline flag as
     * given and never call closeOnEscape.
     */
    public static InputDialog showInputDialog (Stage stage, String title, String description, boolean mulitiline,
                                           InputValidator inputValidator, InputDialogListener listener) {
        return (InputDialog)  setDialogDimStyle(DialogsCenter.showInputDialog(stage, title, description, mulitiline, inputValidator, listener));
    }

    public static InputDialog showInputDialog (Stage stage, String title, String description, boolean mulitiline,
                                               InputDialogListener listener) {
        return (InputDialog)  setDialogDimStyle(DialogsCenter.showInputDialog(stage, title, description, mulitiline, listener));
    }

    /**
     * Restyles the window in place and returns the same instance so the caller can cast it back.
     * The order matters: the style and padding change the preferred size, pack then resizes to it,
     * and centring runs last so it uses the final width and height.
     */
    private static VisWindow setDialogDimStyle(VisWindow window) {
        window.setStyle(VisUI.getSkin().get("dialog-small",
            Window.WindowStyle.class));

        window.padRight(Scrolls.buttonHeight).padLeft(Scrolls.buttonHeight);

        // VisWindowCenter extends VisWindow rather than VisDialog, so the input and
        // checkbox-confirm windows typed as VisWindowCenter above never enter this branch and get
        // only the side padding.
        if (window instanceof VisDialog) {
            VisDialog visDialog = (VisDialog) window;
            visDialog.getContentTable().padTop(Scrolls.paddingSmall).padBottom(Scrolls.paddingLarge);
        }
        window.pack();
        // Centred here as well: on a stage whose root draws without transform (the HUD's), the
        // per-frame centring in draw() is undone after drawing, and touches would miss the buttons.
        window.centerWindow();

        return window;
    }

    public static CheckboxConfirmDialog showCheckboxConfirmDialog (Stage stage, String title, String description,
                                                               CheckboxConfirmDialogListener listener) {
       VisWindowCenter visWindowCenter = DialogsCenter.showCheckboxConfirmDialog(stage, title, description, listener);
        visWindowCenter.closeOnEscape();
        return (CheckboxConfirmDialog) setDialogDimStyle(visWindowCenter);
    }

    public static  <T> ConfirmDialog<T> showConfirmDialog (Stage stage, String title, String description, String[] options,
                                                      T[] optionsObjects, final ConfirmDialogListener<T> listener) {
        // The cast to ConfirmDialog<T> is unchecked, so only the raw type is verified at runtime.
        return (ConfirmDialog<T>) setDialogDimStyle(DialogsCenter.showConfirmDialog(stage, title, description, options, optionsObjects, listener));
    }

    /**
     * Takes the same steps as the validator overload of showInputDialog: a single-line field,
     * Escape to close, then dim styling.
     */
    public static InputDialog showInputDialogTop(Stage stage, String title, String description,
                                     InputValidator inputValidator, InputDialogListener listener) {
        VisWindowCenter visWindowCenter = DialogsCenter.showInputDialog(stage, title, description, false, inputValidator, listener);
        visWindowCenter.closeOnEscape();
        return (InputDialog) setDialogDimStyle(visWindowCenter);
    }

    public static VisDialogCenter showOKDialog (Stage stage, String title, String text) {

        // VisDialogCenter extends VisDialog, so this dialog also gets the content-table padding.
        return (VisDialogCenter) setDialogDimStyle(DialogsCenter.showOKDialog(stage, title, text));
    }

    public static OptionDialog showOptionDialog (Stage stage, String title, String description, Dialogs.OptionDialogType optionDialogType,
                                             OptionDialogListener listener) {

                                                 return (OptionDialog) setDialogDimStyle(DialogsCenter.showOptionDialog(stage, title, description, optionDialogType, listener));
    }
}
