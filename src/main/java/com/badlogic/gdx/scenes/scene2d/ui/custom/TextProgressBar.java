/*
 * Overlays two labels on a ProgressBar; both are drawn by the bar itself rather than added as
 * children. The value text is rebuilt from the visual value whenever setValue, setRange or act
 * runs. Each frame, draw paints the bar, then the optional tenth marks, then lays out and draws
 * both labels on top.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.VisUI;

/**
 * Progress bar with a name on its left and the value ("value/max") in its middle, both drawn over
 * the bar; optional separator marks split it in tenths.
 */
public class TextProgressBar extends ProgressBar {
    protected final Label labelName;
    protected final Label labelValue;
    protected final Label.LabelStyle labelStyle;
    /**
     * The visual value the text was last built from; NaN equals no float, so the constructor's
     * first refreshValue always sets the text.
     */
    protected float labelValueOldValue = Float.NaN;
    private boolean separatorBars;

    public TextProgressBar(String text, float min, float max, float stepSize, boolean vertical, ProgressBarStyle progressBarStyle, Label.LabelStyle style) {
        super(min, max, stepSize, vertical, progressBarStyle);
        // Copied, so both labels share a style of their own and the caller's style object is not
        // tied to this bar.
        labelStyle = new Label.LabelStyle(style);
        labelName = new Label(text, labelStyle);
        labelName.setAlignment(Align.left);
        labelValue = new Label("", labelStyle);
        labelValue.setAlignment(Align.center);
        refreshValue();
    }

    public Label getLabelName() {
        return labelName;
    }

    public void setLabelNameText(CharSequence text) {
        labelName.setText(text);
    }

    public void setFontScale(float scale) {
        labelValue.setFontScale(scale);
    }

    /** Draws marks at every tenth of the bar. */
    public void setupDefaultSeparatorBars() {
        separatorBars = true;
    }

    /**
     * The text is only rebuilt when the visual value moves, and both numbers are cut to int, e.g.
     * 37.8 of 100 shows "37/100".
     */
    public void refreshValue() {
        if (labelValueOldValue != getVisualValue())
            labelValue.setText((int) getVisualValue() + "/" + (int) getMaxValue());
        labelValueOldValue = getVisualValue();
    }

    @Override
    public boolean setValue(float value) {
        boolean changed = super.setValue(value);
        refreshValue();
        return changed;
    }

    @Override
    public void setRange(float min, float max) {
        super.setRange(min, max);
        // A new range can change the max while the visual value stays put, so the old value is
        // reset to force new text.
        labelValueOldValue = Float.NaN;
        refreshValue();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Follows the value while the bar animates towards it.
        refreshValue();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (separatorBars) {
            Drawable white = VisUI.getSkin().getDrawable("white");
            // The batch colour is copied before the marks tint it, so it can be restored for the
            // labels.
            Color old = new Color(batch.getColor());
            batch.setColor(0, 0, 0, 0.5f * parentAlpha);
            for (int i = 1; i < 10; i++) {
                // Nine marks one pixel wide, none at the ends, e.g. on a 200-wide bar at 20, 40, …
                // 180.
                white.draw(batch, getX() + getWidth() * i / 10f, getY(), 1, getHeight());
            }
            batch.setColor(old);
        }
        // The name is inset by 4 on each side, and the value spans the whole bar. Because the
        // labels are not children, their bounds are set and validated here, and the bar's own
        // alpha is multiplied in.
        labelName.setBounds(getX() + 4, getY(), getWidth() - 8, getHeight());
        labelName.validate();
        labelName.draw(batch, parentAlpha * getColor().a);
        labelValue.setBounds(getX(), getY(), getWidth(), getHeight());
        labelValue.validate();
        labelValue.draw(batch, parentAlpha * getColor().a);
    }
}
