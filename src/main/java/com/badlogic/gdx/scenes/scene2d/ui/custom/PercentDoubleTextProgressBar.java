/*
 * A percentage progress bar whose name label starts at 0.7 scale with a white font colour; later
 * setFontScale calls give both labels the same scale.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PercentDoubleTextProgressBar extends PercentTextProgressBar 
{
	public PercentDoubleTextProgressBar (String text, float min, float max, float stepSize, boolean vertical, ProgressBarStyle progressBarStyle, Label.LabelStyle style) 
	{
		super(text, min, max, stepSize, vertical, progressBarStyle, style);
		this.labelName.setFontScale(0.7f);
		labelStyle.fontColor = Color.WHITE;
	}

	@Override
	public void setFontScale(float scale)
	{
		super.setFontScale(scale);
		labelName.setFontScale(scale);
	}
}
