/*
 * Click handler for the PresentQuestDialog outfit buttons: a click opens a Yes/No confirm dialog
 * on the dialog's stage, maps Yes to 1 and No to 0, and hands itself to
 * ButtonClickConfirmListener.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;

class ButtonClickListener extends ClickListener {
	final PresentQuestDialog outer;
	final String title;
	final String text;
	/**
	 * Passed to requestOutfit in this order; the male base outfit button uses true, true, false,
	 * false.
	 */
	final boolean flag1, flag2, flag3,     flag4;

	public ButtonClickListener(PresentQuestDialog outer, String title, String s, boolean b, boolean isMale, boolean addon, boolean addon2) {
		this.outer = outer;
		this.title = title;
		this.text = s;
		this.flag1 = b;
		this.flag2 = isMale;
		this.flag3 = addon;
		this.flag4 = addon2;
	}

	@Override
	public void clicked(InputEvent ie, float a, float b) {
		DimDialogs.showConfirmDialog(PresentQuestDialog.dialogStageOf(outer), title, text, new String[] {
			"Yes",
			"No"
		}, new Integer[] {1, 0}, new ButtonClickConfirmListener(this));

		super.clicked(ie, a, b);
	}
}
