/*
 * Each show method builds a dialog, packs it to its preferred size and hands it to show, which
 * makes it modal and fixed in place, centres its title and adds it to the stage while fading in.
 * Results reach the caller only through the listener that was passed in. The error variants all
 * end in showDetailsDialog, with an exception first turned into its stack trace as the details
 * text.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom.vis;

import app.core.Toasts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.util.InputValidator;
import com.kotcrab.vis.ui.util.dialog.ConfirmDialogListener;
import com.kotcrab.vis.ui.util.dialog.Dialogs;
import com.kotcrab.vis.ui.util.dialog.InputDialogListener;
import com.kotcrab.vis.ui.util.dialog.OptionDialogListener;
import com.kotcrab.vis.ui.widget.VisCheckBox;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.kotcrab.vis.ui.widget.VisTextField;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * VisUI's standard dialogs (as in its Dialogs class), built on the windows that keep themselves
 * centred on the stage. Every dialog is modal, added to the stage and faded in.
 */
public class DialogsCenter {

    /**
     * Generic, so each caller gets its own dialog type back for further setup.
     */
    private static <T extends com.kotcrab.vis.ui.widget.VisWindow> T show(Stage stage, T window) {
        window.setModal(true);
        window.setMovable(false);
        window.getTitleLabel().setAlignment(Align.center);
        stage.addActor(window.fadeIn());
        return window;
    }

    public static VisDialogCenter showOKDialog(Stage stage, String title, String text) {
        final VisDialogCenter dialog = new VisDialogCenter(title);
        dialog.closeOnEscape();
        dialog.text(text);
        dialog.button("OK").padBottom(3);
        dialog.pack();
        return show(stage, dialog);
    }

    public static OptionDialog showOptionDialog(Stage stage, String title, String text, Dialogs.OptionDialogType type, OptionDialogListener listener) {
        OptionDialog dialog = new OptionDialog(title, text, type, listener);
        dialog.pack();
        return show(stage, dialog);
    }

    public static <T> ConfirmDialog<T> showConfirmDialog(Stage stage, String title, String text, String[] buttons, T[] returns, ConfirmDialogListener<T> listener) {
        ConfirmDialog<T> dialog = new ConfirmDialog<>(title, text, buttons, returns, listener);
        dialog.pack();
        return show(stage, dialog);
    }

    public static InputDialog showInputDialog(Stage stage, String title, String fieldTitle, InputDialogListener listener) {
        return showInputDialog(stage, title, fieldTitle, false, null, listener);
    }

    public static InputDialog showInputDialog(Stage stage, String title, String fieldTitle, InputValidator validator, InputDialogListener listener) {
        return showInputDialog(stage, title, fieldTitle, false, validator, listener);
    }

    public static InputDialog showInputDialog(Stage stage, String title, String fieldTitle, boolean cancelable, InputDialogListener listener) {
        return showInputDialog(stage, title, fieldTitle, cancelable, null, listener);
    }

    public static InputDialog showInputDialog(Stage stage, String title, String fieldTitle, boolean cancelable, InputValidator validator, InputDialogListener listener) {
        InputDialog dialog = new InputDialog(title, fieldTitle, cancelable, validator, listener);
        dialog.pack();
        show(stage, dialog);
        // Focus is set after the dialog is on the stage, so typing goes to the field at once.
        stage.setKeyboardFocus(dialog.field);
        return dialog;
    }

    public static CheckboxConfirmDialog showCheckboxConfirmDialog(Stage stage, String title, String text, CheckboxConfirmDialogListener listener) {
        CheckboxConfirmDialog dialog = new CheckboxConfirmDialog(title, text, listener);
        dialog.pack();
        return show(stage, dialog);
    }

    public static DetailsDialog showErrorDialog(Stage stage, String text) {
        // The cast picks the String overload; a bare null would match both the String and the
        // Throwable versions.
        return showErrorDialog(stage, text, (String) null);
    }

    public static DetailsDialog showErrorDialog(Stage stage, String text, Throwable exception) {
        // Without an exception there are no details, so no Details button appears.
        if (exception == null) return showErrorDialog(stage, text, (String) null);
        StringWriter trace = new StringWriter();
        // The full trace, causes included, is written into a string that becomes the details
        // label.
        exception.printStackTrace(new PrintWriter(trace));
        return showErrorDialog(stage, text, trace.toString());
    }

    public static DetailsDialog showErrorDialog(Stage stage, String text, String details) {
        return showDetailsDialog(stage, "Error", text, details);
    }

    public static DetailsDialog showDetailsDialog(Stage stage, String title, String text, String details) {
        return showDetailsDialog(stage, title, text, details, false);
    }

    public static DetailsDialog showDetailsDialog(Stage stage, String title, String text, String details, boolean expandDetails) {
        DetailsDialog dialog = new DetailsDialog(title, text, details);
        // The details row is built either way; expandDetails only decides whether it starts shown.
        dialog.setDetailsVisible(expandDetails);
        return show(stage, dialog);
    }

    /** A click on its OK button or Escape closes it; the details show after a click on "Details". */
    public static class DetailsDialog extends VisDialogCenter {
        private final Table detailsTable = new Table();
        /**
         * The row that holds detailsTable; hiding empties this cell rather than removing it, so
         * the details can come back.
         */
        private final com.badlogic.gdx.scenes.scene2d.ui.Cell<Table> detailsCell;

        public DetailsDialog(String title, String text, String details) {
            super(title);
            closeOnEscape();
            text(text);
            // Null details give an empty label and no Details button; only setDetailsVisible(true)
            // can then show that empty row.
            detailsTable.add(new VisLabel(details == null ? "" : details)).left();
            getContentTable().row();
            detailsCell = getContentTable().add(detailsTable);
            if (details != null) {
                VisTextButton detailsButton = new VisTextButton("Details");
                detailsButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        // An empty cell means the details are hidden, so each click flips between
                        // shown and hidden.
                        setDetailsVisible(detailsCell.getActor() == null);
                    }
                });
                getButtonsTable().add(detailsButton);
            }
            button("OK");
        }

        public void setDetailsVisible(boolean visible) {
            detailsCell.setActor(visible ? detailsTable : null);
            // Re-packing lets the dialog grow or shrink to the new content.
            pack();
        }
    }

    /** Buttons with the given texts; a click passes the matching object to the listener. */
    public static class ConfirmDialog<T> extends VisDialogCenter {
        private final ConfirmDialogListener<T> listener;

        public ConfirmDialog(String title, String text, String[] buttons, T[] returns, ConfirmDialogListener<T> listener) {
            super(title);
            this.listener = listener;
            closeOnEscape();
            text(text);
            for (int i = 0; i < buttons.length; i++) {
                // Button i passes returns[i] to result, so the two arrays are read pairwise by
                // index.
                button(buttons[i], returns[i]);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void result(Object object) {
            // The cast holds because the only objects registered with button are the T values
            // taken from returns.
            listener.result((T) object);
        }
    }

    /** A text field with OK (enabled while the validator accepts the text) and Cancel when cancelable. */
    public static class InputDialog extends VisWindowCenter {
        /**
         * Package-visible so that showInputDialog can give it the keyboard focus.
         */
        final VisTextField field = new VisTextField();

        public InputDialog(String title, String fieldTitle, boolean cancelable, final InputValidator validator, final InputDialogListener listener) {
            super(title);
            final VisTextButton okButton = new VisTextButton("OK");
            VisTextButton cancelButton = new VisTextButton("Cancel");
            // With no field title, the label is left out; the button row spans two columns and
            // sits on the right.
            if (fieldTitle != null) add(new VisLabel(fieldTitle)).padRight(6);
            add(field).width(250).row();
            Table buttons = new Table();
            if (cancelable) buttons.add(cancelButton).padRight(6);
            buttons.add(okButton);
            add(buttons).colspan(2).right().padTop(6);
            okButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Reports the text exactly as typed and then closes the dialog; Cancel does
                    // the same through canceled.
                    listener.finished(field.getText());
                    fadeOut();
                }
            });
            cancelButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    listener.canceled();
                    fadeOut();
                }
            });
            field.setTextFieldListener((textField, c) -> {
                // Runs on every key, before the Enter check, so OK's state always matches the
                // current text.
                okButton.setDisabled(validator != null && !validator.validateInput(field.getText()));
                // Either '\r' or '\n' counts as Enter, and it acts as OK only while OK is enabled.
                if (c == '\r' || c == '\n') {
                    if (!okButton.isDisabled()) {
                        listener.finished(field.getText());
                        fadeOut();
                    }
                }
            });
            // The field starts empty, so if the validator rejects "" then OK starts disabled; with
            // no validator it is always enabled.
            okButton.setDisabled(validator != null && !validator.validateInput(""));
        }
    }

    /** Yes/No/Cancel buttons, as the type says, each reported to the listener. */
    public static class OptionDialog extends VisWindowCenter {

        public OptionDialog(String title, String text, Dialogs.OptionDialogType type, final OptionDialogListener listener) {
            super(title);
            add(new VisLabel(text, Align.center)).row();
            Table buttons = new Table();
            buttons.defaults().pad(6);
            // Yes is always shown; YES_CANCEL leaves out No, YES_NO leaves out Cancel, and
            // YES_NO_CANCEL shows all three.
            buttons.add(button("Yes", () -> listener.yes()));
            if (type != Dialogs.OptionDialogType.YES_CANCEL) buttons.add(button("No", () -> listener.no()));
            if (type != Dialogs.OptionDialogType.YES_NO) buttons.add(button("Cancel", () -> listener.cancel()));
            add(buttons);
        }

        /**
         * The listener callback runs before the fade-out starts.
         */
        private VisTextButton button(String text, final Runnable action) {
            VisTextButton button = new VisTextButton(text);
            button.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    action.run();
                    fadeOut();
                }
            });
            return button;
        }
    }

    /** Yes/No with a "Don't show again" checkbox that turns the purchase confirmation off; Yes tells the listener. */
    public static class CheckboxConfirmDialog extends VisWindowCenter {
        private final VisCheckBox checkBox = new VisCheckBox("Don't show again");

        public CheckboxConfirmDialog(String title, String text, final CheckboxConfirmDialogListener listener) {
            super(title);
            // The text and the checkbox span both columns, so that Yes (aligned right) and No
            // (aligned left) meet in the middle of the row below.
            add(new VisLabel(text, Align.center)).colspan(2).row();
            add(checkBox).colspan(2).left().padTop(6).row();
            VisTextButton yes = new VisTextButton("Yes");
            VisTextButton no = new VisTextButton("No");
            add(yes).pad(6).right();
            add(no).pad(6).left();
            yes.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // The checkbox is read only on Yes, and the setting is written before success
                    // runs; No closes without telling the listener and ignores the checkbox.
                    if (checkBox.isChecked()) {
                        Toasts.getSettings().showConfirmBuyStoreSupply.set(false);
                    }
                    listener.success();
                    fadeOut();
                }
            });
            no.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    fadeOut();
                }
            });
        }
    }
}
