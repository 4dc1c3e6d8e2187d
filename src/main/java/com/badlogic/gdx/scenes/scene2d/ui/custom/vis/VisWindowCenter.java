/*
 * The VisWindow counterpart of VisDialogCenter. It re-centres itself before each draw, builds its
 * own title-bar close button that removes the window, and hands Escape handling to
 * EscapeCloseListener.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom.vis;

import app.core.EscapeCloseListener;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisWindow;

public class VisWindowCenter extends VisWindow {

    /**
     * Stays null until addCloseButton runs, so getButtonClose returns null on windows without a
     * close button.
     */
    private ImageButton buttonClose;

    public VisWindowCenter(String title) {
        super(title);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Centring on every frame keeps the window in the middle after the stage or the window
        // changes size.
        centerWindow();
        super.draw(batch, parentAlpha);
    }

    public VisWindowCenter(String title, WindowStyle windowStyle) {
        super(title, windowStyle);
    }

    public VisWindowCenter(String title, String styleName) {
        super(title, styleName);
    }

    public VisWindowCenter(String title, boolean showWindowBorder) {
        super(title, showWindowBorder);
    }

    @Override
    public void addCloseButton () {
        buttonClose = new ImageButton(VisUI.getSkin(), "closebutton");
        buttonClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // remove detaches the window from its parent, which takes it off the stage.
                VisWindowCenter.this.remove();
            }
        });

        Label titleLabel = getTitleLabel();
        Table titleTable = getTitleTable();

        titleTable.add(buttonClose).size(38, 38).padRight(-3).padTop(0);
        // When the title is centred and the row holds only the label and the button, a 38-unit
        // left pad on the label balances the button's width so the text stays visually centred.
        if (titleLabel.getLabelAlign() == Align.center && titleTable.getChildren().size == 2)
            titleTable.getCell(titleLabel).padLeft(38);
    }

    @Override
    public void closeOnEscape() {
        new EscapeCloseListener(this, null);
    }

    public ImageButton getButtonClose() {
        return buttonClose;
    }
}
