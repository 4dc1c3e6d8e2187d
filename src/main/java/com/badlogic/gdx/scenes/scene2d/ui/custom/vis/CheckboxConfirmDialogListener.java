package com.badlogic.gdx.scenes.scene2d.ui.custom.vis;

/**
 * Told when the checkbox confirm dialog is confirmed.
 */
public interface CheckboxConfirmDialogListener {
    void success();
}
