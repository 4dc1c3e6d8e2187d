/*
 * On a click, opens a Yes/Cancel confirm dialog on the panel's stage, with Yes mapped to 1 and
 * Cancel to 0. A ClassicEffectsConfirm built from this listener gets the answer and reads the
 * panel and content table back from it.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.custom.vis.DimDialogs;

class ClassicEffectsListener extends ClickListener {
	final OptionsPanel optionsPanel;
	final Table table;

	public ClassicEffectsListener(OptionsPanel panel, Table table) {
		this.optionsPanel = panel;
		this.table = table;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		DimDialogs.showConfirmDialog(
						optionsPanel.stage, "Use Classic Effects", "Do you want to use classic effects?",
						new String[]{"Yes", "Cancel"},
						new Integer[]{1, 0},
						new ClassicEffectsConfirm(this));
	}
}
