/*
 * A progress bar that shows its value as a percentage with two decimals. setValue first floors the
 * value to hundredths. round and clamp pass values through unchanged, so the value is neither
 * snapped to stepSize nor held inside the min and max range.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Locale;

public class PercentTextProgressBar extends TextProgressBar
{
    public PercentTextProgressBar(String text, float min, float max, float stepSize, boolean vertical, ProgressBarStyle progressBarStyle, Label.LabelStyle style)
    {
        super(text, min, max, stepSize, vertical, progressBarStyle, style);
        labelValue.setText("0.00%");
    }


    private boolean setValueOverride(float value)
    {
        return super.setValue(value);
    }

    @Override
    protected float round(float value)
    {
        return value;
    }

    @Override
    public float clamp(float value)
    {
        return value;
    }

    @Override
    public void refreshValue()
    {
        // The text is rewritten only when the visual value has changed since the last refresh.
        if (labelValueOldValue != getVisualValue())
            labelValue.setText(String.format(Locale.US, "%.02f", getVisualValue()) + "%");
        labelValueOldValue = getVisualValue();
    }

    @Override
    public boolean setValue(float value)
    {
        // Floors to hundredths, for example 42.678 becomes 42.67 and -1.234 becomes -1.24.
        value = (float) (Math.floor(value * 100)) / 100;
        // When the base call reports no change, the label is left untouched and false is returned.
        if (!setValueOverride(value)) return false;
        refreshValue();
        return true;
    }
}
