/*
 * A VisDialog that centres itself on every draw and hands its Escape handling to
 * EscapeCloseListener.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom.vis;

import app.core.EscapeCloseListener;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.kotcrab.vis.ui.widget.VisDialog;

public class VisDialogCenter extends VisDialog {

    public VisDialogCenter(String title) {
        super(title);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        centerWindow();
        super.draw(batch, parentAlpha);
    }

    public VisDialogCenter(String title, WindowStyle windowStyle) {
        super(title, windowStyle);
    }

    public VisDialogCenter(String title, String styleName) {
        super(title, styleName);
    }

    @Override
    public void closeOnEscape() {
        // The listener is not stored, so any hook-up must happen in its constructor.
        new EscapeCloseListener(this, null);
    }
}
